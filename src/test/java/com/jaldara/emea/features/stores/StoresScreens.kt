package com.jaldara.emea.features.stores

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jaldara.emea.KmmTestHost
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.maps.LocationService
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.base_kmm.common.usecases.UserLogOutUseCase
import com.jaldara.emea.common.maps.LocationServiceImpl
import com.jaldara.emea.features.stores.di.storesModule
import com.jaldara.emea.stores_kmm.di.storesKmmModule
import com.jaldara.emea.ui.activities.BaseActivityViewModel
import com.jaldara.emea.ui.activities.BaseFooterActivity
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.Permission
import com.jaldara.emea.utils.PermissionHelper
import com.jaldara.emea.utils.PermissionHelperImpl
import com.jaldara.emea.utils.security.applock.AppLockHelper
import com.jaldara.emea.utils.update.UpdateHandler
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import standin.server.stores

/**
 * The stores screens' Koin graph as the app joins it: baseKmmModule, storesKmmModule and storesModule against the
 * stand-in server for a signed-in customer, the device location from the app's LocationServiceImpl over the fused
 * client fed by Robolectric's shadow LocationManager, and the map from [ShadowMapView]. [appBindings] holds what the
 * app's own modules bind and are not in the build yet (appModule, commonModule, mainModule, settingsModule: issue 3);
 * the formatters are set up as the Application does.
 */
object StoresScreens {
    val context: Application get() = RuntimeEnvironment.getApplication()

    fun start(at: Location = location(KmmTestHost.MADRID.latitude, KmmTestHost.MADRID.longitude)): KmmTestHost {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(at)
        ShadowMapView.installFactories()
        return KmmTestHost(modules = arrayOf(storesKmmModule, storesModule, appBindings)).also {
            FormatUtils.initFormatters(context)
            // PermissionHelperImpl reads the manifest on its first check without a lock; read it here, before the
            // location service's thread and the main thread both check at once
            it.koin.get<PermissionHelper>().hasPermission(context, Permission.ACCESS_FINE_LOCATION)
        }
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

    private val appBindings = module {
        single<LocationService> { LocationServiceImpl(get(), get(), ShadowMapView.fusedLocation(get())) }
        single<PermissionHelper> { PermissionHelperImpl() }
        single<AppLockHelper> { ShadowMapView.proxy(AppLockHelper::class.java) }
        single<(Context) -> Unit>(named("FUNC_LAUNCH_WELCOME_ACTIVITY")) { { } }
        single<() -> Boolean>(named("GET_CAN_REQUEST_LOCATION_PERMISSION")) { { false } }
        factory<ActivityResultContract<*, *>>(named("passcodeActivity")) {
            object : ActivityResultContract<Any?, Boolean>() {
                override fun createIntent(context: Context, input: Any?) = Intent()
                override fun parseResult(resultCode: Int, intent: Intent?) = false
            }
        }
        single<UpdateHandler> { object : UpdateHandler { override suspend fun checkAppUpdate(onShouldUpdate: () -> Unit) = Unit } }
        factory<GetIsUserLoggedInUseCase> { object : GetIsUserLoggedInUseCase { override suspend fun invoke(param: Unit) = true } }
        factory<UserLogOutUseCase> { object : UserLogOutUseCase { override suspend fun invoke(param: Boolean) = Unit } }
        single(KMMDiConstants.RESULT_FLOW) { MutableStateFlow<Intent?>(null) }
        viewModel { BaseActivityViewModel(get(), get(), get(), get(), get()) }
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
