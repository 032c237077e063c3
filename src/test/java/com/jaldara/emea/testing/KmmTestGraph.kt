package com.jaldara.emea.testing

import com.jaldara.emea.auth.di.authModule
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.Tweaks
import com.jaldara.emea.base_kmm.common.AnalyticsLogger
import com.jaldara.emea.base_kmm.common.ApiConfigProvider
import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.common.usecases.RiskProvider
import com.jaldara.emea.base_kmm.common.usecases.WaitForNetworkUseCase
import com.jaldara.emea.base_kmm.data.vo.AccertifyReputationDTO
import com.jaldara.emea.base_kmm.data.vo.AccertifyRiskDTO
import com.jaldara.emea.base_kmm.data.vo.TokenPrefKeys
import com.jaldara.emea.base_kmm.di.CertificatePinConfig
import com.jaldara.emea.base_kmm.di.baseKmmModule
import com.jaldara.emea.base_kmm.data.vo.Optional
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.rewards_kmm.usecases.RefreshUserRewardsUseCase
import com.jaldara.emea.base_kmm.common.maps.LocationService
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.UADevice
import com.jaldara.emea.base_kmm.data.vo.UADeviceDTO
import kotlinx.coroutines.flow.flowOf
import org.robolectric.Shadows.shadowOf
import okhttp3.EventListener
import okhttp3.Interceptor
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assume
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import com.jaldara.emea.di.preferencesModule
import com.jaldara.emea.main.di.androidKmmModule
import standin.keystore.AndroidKeyStoreProvider
import standin.server.StandInServer

/**
 * The KMM data modules as the app joins them (DependencyInjection's Koin modules) against the stand-in
 * server, over the app's own preferences module (di/PreferencesModule: secure storage, the settings Realm
 * and its key from the AndroidKeyStore) and Android-KMM module (main/di: the platform's values). [hostChoices]
 * overrides what a test chooses instead of the app's modules: the market and tweaks it tests, the API
 * client's credentials, the risk score (com/jaldara/auth), the device's location and Airship, the analytics
 * sink, the network wait, the Realm wipe and the OkHttp interceptors.
 */
object KmmTestGraph {
    val arm = System.getProperty("os.arch").let { it == "aarch64" || it.startsWith("arm") }

    const val EMAIL = "ana.garcia@example.com"
    const val PASSWORD = "Cafe-2024!"

    /** Starts the server, then Koin with the base, auth and the given modules; Realm tests only (not on Arm). */
    fun start(vararg modules: Module): StandInServer {
        Assume.assumeFalse(arm)
        AndroidKeyStoreProvider.install()
        val server = StandInServer().start()
        val all = listOf(preferencesModule, androidKmmModule, hostChoices, baseKmmModule, authModule) + modules
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(all)
        }.koin
        // An app module's eager single that a test's binding overrides is still built at start, but stopKoin never
        // drops it (it is not in the graph): dropped here, or a later start would get this test's instance.
        val inGraph = koin.instanceRegistry.instances.values
        all.flatMap { it.eagerInstances }.filter { eager -> inGraph.none { it === eager } }.forEach { it.dropAll() }
        return server
    }

    /**
     * Observes this as a resumed screen does, from before [trigger] runs (a one-shot event, reset once emitted, reaches only
     * observers already there), running the main looper, until a value satisfies [done] (30 s at most).
     */
    fun <T> KotlinLiveData<T>.awaitValue(trigger: () -> Unit = {}, done: (T) -> Boolean = { true }): T {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val values = mutableListOf<T>()
        observe(owner) { values += it }
        shadowOf(Looper.getMainLooper()).idle()
        trigger()
        val deadline = System.currentTimeMillis() + 30_000
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                values.lastOrNull { done(it) }?.let { return it }
                check(System.currentTimeMillis() < deadline) { "no matching value; got $values" }
                Thread.sleep(20)
            }
        } finally {
            owner.registry.currentState = Lifecycle.State.DESTROYED
        }
    }

    private val hostChoices = module {
        single(KMMDiConstants.PLATFORM_UUID) { "device-1" }
        factory<suspend (Unit) -> Unit>(KMMDiConstants.REALM_CLEAN_DB) { { } }
        single { CertificatePinConfig(emptySet()) }
        single<Interceptor>(KMMDiConstants.CHUCKER_INTERCEPTOR) { Interceptor { it.proceed(it.request()) } }
        single<Interceptor>(KMMDiConstants.SHAPE_INTERCEPTOR) { Interceptor { it.proceed(it.request()) } }
        single(KMMDiConstants.RUM_INTERCEPTOR) { Optional<Interceptor>(null) }
        single(KMMDiConstants.RUM_EVENT_FACTORY) { EventListener.Factory { EventListener.NONE } }
        single {
            MarketConfiguration(true, false, false, false, MutableStateFlow(true), true, false, false, MutableStateFlow(true),
                true, false, false, true, false, false, 250.0, "EUR", 150, listOf("es"), "ES", MutableStateFlow(false))
        }
        single { Tweaks(false, false, "", false, false, 5, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null) }
        single<ApiConfigProvider> {
            object : ApiConfigProvider {
                override val apiUrl = "api"
                override val key = "test-client"
                override val secret = "test-secret"
                override val publicKeys = emptyArray<String>()
                override val tokenKeyVO = TokenPrefKeys("", "", "", "", "", "")
                override val hashAlg = "SHA-256"
                override fun unescapeResponse() = false
            }
        }
        single<RiskProvider> {
            object : RiskProvider {
                override suspend fun getRisk() = AccertifyRiskDTO(market = "ES", reputation = AccertifyReputationDTO("tx-1"))
            }
        }
        factory<WaitForNetworkUseCase> { object : WaitForNetworkUseCase { override suspend fun invoke(param: Unit) {} } }
        factory { RefreshUserRewardsUseCase(get(), get()) }
        factory<LocationService> {
            object : LocationService {
                override fun getLastUserLocationFlow() = flowOf<LatLngDTO?>(LatLngDTO(40.4203, -3.7058))
                override suspend fun getCurrentLocation(waitForGPS: Boolean) {}
            }
        }
        single<UADevice> { object : UADevice { override fun get() = UADeviceDTO("ana", "ua-1", "channel-1", "push-token", "inbox-1") } }
        single<UATagTracker> { object : UATagTracker { override fun setTag(newTag: String) {}; override fun setTag(newTag: String, replacementTagBase: String) {} } }
        single<AnalyticsLogger> {
            object : AnalyticsLogger {
                override fun onRecentEventsLogged(listener: (List<AnalyticsLogger.LoggedEvent>) -> Unit) {}
                override suspend fun logEvent(event: com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent, params: List<Pair<String, Any?>>?) {}
            }
        }
    }
}
