package com.jaldara.emea.features.stores

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jaldara.emea.R
import com.jaldara.emea.account_kmm.usecases.UserLogInUseCase
import com.jaldara.emea.main.MainActivity
import com.jaldara.emea.testing.AppHost
import com.jaldara.emea.testing.KmmTestGraph
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import standin.server.stores

/**
 * The Stores tab as the app reaches it: started from the launcher (SplashActivity) into MainActivity, signed in as
 * the seed's customer against the stand-in server ([AppHost]), then the Stores tab tapped. The device's location
 * comes from Robolectric's shadow LocationManager through the host's fused client (ShadowLocationServices), the
 * map from [ShadowMapView].
 */
object StoresScreens {
    val context: Application get() = RuntimeEnvironment.getApplication()
    val MADRID = location(40.4168, -3.7038)

    /** The device at [at], with location granted to the app. */
    fun device(at: Location = MADRID) {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(at)
    }

    /** Signs in through the app's own sign-in use case, off the main thread as a screen does. */
    fun signIn() {
        val signIn = GlobalContext.get().get<UserLogInUseCase>()
        val done = CompletableFuture<Unit>()
        thread { runCatching { runBlocking { signIn(UserLogInUseCase.Param(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD)) } }.fold(done::complete, done::completeExceptionally) }
        waitFor("the sign-in") { done.isDone }
        done.get()
    }

    /** Starts the app signed in and taps the Stores tab: MainActivity and the tab's StoresFragment, shown. */
    fun storesTab(): Pair<MainActivity, StoresFragment> {
        signIn()
        val main = AppHost.follow(AppHost.launcherIntent()) { it is MainActivity } as MainActivity
        main.findViewById<View>(R.id.stores).performClick()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<StoresFragment>().single()
        waitFor("the Stores tab shown") { tab.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
        return main to tab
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

    /** Runs the main looper, its clock moving on, until [done] holds (the server answers on other threads); 20 s at most. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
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

    fun RecyclerView.row(id: Int, text: String): View = rows().first { it.findViewById<TextView>(id).text.toString() == text }

    fun Fragment.find(id: Int): View = requireView().findViewById(id)
}
