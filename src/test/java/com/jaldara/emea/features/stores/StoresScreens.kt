package com.jaldara.emea.features.stores

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jaldara.emea.auth.data.AuthenticationRepository
import com.jaldara.emea.base_kmm.common.maps.LocationService
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository
import com.jaldara.emea.common.maps.LocationServiceImpl
import com.jaldara.emea.features.stores.di.storesModule
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.ScreenTestGraph
import com.jaldara.emea.ui.activities.BaseFooterActivity
import com.jaldara.emea.utils.FormatUtils
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import standin.server.stores

/**
 * The stores screens as the app joins them: [ScreenTestGraph] (the data modules and the app's UI modules that
 * compile) with storesModule, against the stand-in server, signed in as the seed's customer with the app settings
 * fetched. The device location
 * comes from the app's LocationServiceImpl over a fused client fed by Robolectric's shadow LocationManager, the map
 * from [ShadowMapView]; the formatters are set up as the Application does.
 */
object StoresScreens {
    val context: Application get() = RuntimeEnvironment.getApplication()
    val MADRID = location(40.4168, -3.7038)

    fun start(at: Location = MADRID): StandInServer {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(at)
        ShadowMapView.installFactories()
        val server = ScreenTestGraph.start(storesModule, module {
            single<LocationService> { LocationServiceImpl(get(), get(), ShadowMapView.fusedLocation(get())) }
        })
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<AuthenticationRepository>().login(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD)
            // as the splash screen fetches them
            koin.get<AppSettingsRepository>().fetchSettings()
        }
        FormatUtils.initFormatters(context)
        return server
    }

    fun location(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
    }

    /** Every store of the stand-in server open around the clock ([open]) or closed all week, so no run depends on the hour. */
    fun storeHours(server: StandInServer, open: Boolean) = server.stores().forEach {
        it.add("hours", JsonParser.parseString(if (open) """{"open24Hours":true}""" else """{"default":[]}""") as JsonObject)
    }

    /** Runs the main looper, its clock moving on, until [done] holds (the server answers on other threads); 10 s at most. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** The rows the list shows, laid out on a tall screen so that every row is there (not those leaving in an animation). */
    fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return (0 until childCount).map { getChildAt(it) }.filter { getChildAdapterPosition(it) != RecyclerView.NO_POSITION }
            .sortedBy { getChildAdapterPosition(it) }
    }

    /** The text of [id] in each row the list shows, in order. */
    fun RecyclerView.texts(id: Int): List<String> = rows().mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

    fun RecyclerView.row(id: Int, text: String): View =
        (0 until childCount).map { getChildAt(it) }.first { it.findViewById<TextView>(id).text.toString() == text }

    fun Fragment.find(id: Int): View = requireView().findViewById(id)
}

/**
 * Test host standing in for MainActivity's Stores tab (MainActivity is not in the build yet, issue 3): the app's
 * StoresFragment() as the tab creates it, in an activity that is a MapHost, as StoresActivity hosts its MOP copy.
 */
class StoresTabActivity : BaseFooterActivity(), MapHost {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigateTo(StoresFragment(), false)
    }

    override fun setFooter(footer: View) = Unit
    override fun removeFooter(footer: View?) = Unit
    override fun navigateToWithBackstack(fragment: Fragment) = Unit
}
