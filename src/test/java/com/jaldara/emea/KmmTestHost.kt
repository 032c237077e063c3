package com.jaldara.emea

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.Tweaks
import com.jaldara.emea.base_kmm.common.AnalyticsLogger
import com.jaldara.emea.base_kmm.common.ApiConfigProvider
import com.jaldara.emea.base_kmm.common.CardTransformationHelper
import com.jaldara.emea.base_kmm.common.SecureStorage
import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.common.maps.LocationService
import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.ClearCartDataUseCase
import com.jaldara.emea.base_kmm.common.usecases.RiskProvider
import com.jaldara.emea.base_kmm.common.usecases.TweaksInfoUseCase
import com.jaldara.emea.base_kmm.data.StarbucksDao
import com.jaldara.emea.base_kmm.data.StarbucksDaoImpl
import com.jaldara.emea.base_kmm.data.appreview.AppReviewEntity
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.preferences.PreferencesApiService
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepositoryImpl
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepositoryImpl
import com.jaldara.emea.base_kmm.data.vo.AccertifyReputationDTO
import com.jaldara.emea.base_kmm.data.vo.AccertifyRiskDTO
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.Optional
import com.jaldara.emea.base_kmm.data.vo.appsettings.AppSettingsMarketEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.AppUpgradeContainerEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.AppUpgradeEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.CredentialsEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.FeaturePayEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.FeatureScanEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.InMobileRelayEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.RumConfigurationEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.RumSessionEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.RumTraceEntity
import com.jaldara.emea.base_kmm.di.CertificatePinConfig
import com.jaldara.emea.base_kmm.di.baseKmmModule
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.realm.RealmDatabaseConfig
import com.jaldara.emea.base_kmm.utils.realm.createRealm
import io.realm.kotlin.Realm
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.EventListener
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import org.robolectric.Shadows.shadowOf
import okhttp3.Interceptor
import org.junit.Assume
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer

/**
 * Starts the stand-in server and the data modules' Koin graph (baseKmmModule plus the modules under test) for a
 * signed-in customer. The app-level bindings those modules take from app modules that are not in the build yet
 * (configuration, sign-in token, device location, risk score, analytics, secure storage) are small stand-ins here;
 * settings and preferences are the base module's own repositories over the server and a Realm.
 */
class KmmTestHost(email: String = "ana.garcia@example.com", vararg modules: Module) {
    val server = StandInServer().start()
    val user = server.state.userByEmail(email)!!
    val tags = mutableListOf<String>()
    val koin: Koin

    init {
        Assume.assumeFalse(System.getProperty("os.arch").let { it == "aarch64" || it.startsWith("arm") })
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(baseKmmModule, hostModule(), *modules)
        }.koin
        runBlocking { koin.get<AppSettingsRepository>().fetchSettings() }
    }

    private fun hostModule() = module {
        val passThrough = Interceptor { it.proceed(it.request()) }
        single<AccessTokenUseCase> {
            object : AccessTokenUseCase {
                override suspend fun invoke(param: AccessTokenUseCase.Params) = synchronized(server.state) { server.state.issueToken(user.id).access }
            }
        }
        single<ApiConfigProvider> {
            object : ApiConfigProvider {
                override val key = "api-key"
                override val apiUrl get() = server.baseUrl
                override val secret get() = "secret"
                override val publicKeys get() = emptyArray<String>()
                override val tokenKeyVO get() = error("unused")
                override val hashAlg get() = "SHA-256"
                override fun unescapeResponse() = false
            }
        }
        single {
            val off = MutableStateFlow(false)
            MarketConfiguration(true, false, true, true, MutableStateFlow(true), true, false, false, off, true, false, false, false,
                false, false, 250.0, "EUR", 150, listOf("es"), "ES", off)
        }
        single { Tweaks(false, false, "", false, false, 0, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null) }
        single(KMMDiConstants.MARKET_ALIAS) { "ES" }
        single(KMMDiConstants.SETTINGS_APP_VERSION_CODE) { "3464" }
        single(KMMDiConstants.APP_MODEL) { "robolectric" }
        single(KMMDiConstants.APP_VERSION_RELEASE) { "15" }
        single(KMMDiConstants.GOOGLE_API_CLIENT_ID) { "jaldara-maps-client" }
        single(KMMDiConstants.PLATFORM_LANGUAGE_CODES) { listOf("es", "en") }
        single(KMMDiConstants.GOOGLE_PAY) { "Google Pay" }
        single(KMMDiConstants.WEBVIEW_RETURN_URL) { "https://return.example/done" }
        single { CertificatePinConfig(emptySet()) }
        single(KMMDiConstants.CHUCKER_INTERCEPTOR) { passThrough }
        single(KMMDiConstants.SHAPE_INTERCEPTOR) { passThrough }
        single(KMMDiConstants.RUM_INTERCEPTOR) { Optional<Interceptor>(null) }
        single(KMMDiConstants.RUM_EVENT_FACTORY) { EventListener.Factory { EventListener.NONE } }
        factory(KMMDiConstants.REALM_ENCRYPTION_KEY) { ByteArray(64) { it.toByte() } }
        single<LocationService> {
            object : LocationService {
                override fun getLastUserLocationFlow() = flowOf<LatLngDTO?>(MADRID)
                override suspend fun getCurrentLocation(waitForGPS: Boolean) = Unit
            }
        }
        single<RiskProvider> { object : RiskProvider { override suspend fun getRisk() = AccertifyRiskDTO(market = "ES", reputation = AccertifyReputationDTO("tx-1")) } }
        single<AnalyticsLogger> {
            object : AnalyticsLogger {
                override fun onRecentEventsLogged(listener: (List<AnalyticsLogger.LoggedEvent>) -> Unit) = Unit
                override suspend fun logEvent(event: AnalyticsEvent, params: List<Pair<String, Any?>>?) = Unit
            }
        }
        single<UATagTracker> {
            object : UATagTracker {
                override fun setTag(newTag: String) { tags += newTag }
                override fun setTag(newTag: String, replacementTagBase: String) { tags += newTag }
            }
        }
        single<TweaksInfoUseCase> { object : TweaksInfoUseCase { override fun invoke(param: Pair<String, () -> String>) = Unit } }
        single<CardTransformationHelper> {
            object : CardTransformationHelper {
                override fun transform(paymentMethods: List<com.jaldara.emea.base_kmm.data.vo.PaymentMethod>) = paymentMethods.map {
                    PaymentMethodModel("**** ${it.cardLast4Digits}", it.paymentMethodId, it.paymentType, it.cardLast4Digits, it.fullName)
                }
            }
        }
        single<ClearCartDataUseCase> { object : ClearCartDataUseCase { override suspend fun invoke(param: Unit) = Unit } }
        single<Realm>(KMMDiConstants.REALM_STARBUCKS) {
            createRealm(get(KMMDiConstants.NON_FATAL_ERROR_REPORTER), RealmDatabaseConfig("starbucks.realm", 4L,
                setOf(AppSettingsMarketEntity::class, AppUpgradeContainerEntity::class, CredentialsEntity::class, FeaturePayEntity::class,
                    FeatureScanEntity::class, AppUpgradeEntity::class, AppReviewEntity::class, RumConfigurationEntity::class,
                    RumTraceEntity::class, RumSessionEntity::class, InMobileRelayEntity::class),
                get(KMMDiConstants.REALM_ENCRYPTION_KEY)))
        }
        factory<StarbucksDao> { StarbucksDaoImpl(get(KMMDiConstants.REALM_STARBUCKS)) }
        factory { PreferencesApiService(get(KMMDiConstants.MAIN_HTTP_CLIENT)) }
        single<AppSettingsRepository> { AppSettingsRepositoryImpl("8.7.3464", get(), get(), get(), get()) }
        single<PreferencesRepository> { PreferencesRepositoryImpl(MemoryStorage(), MemoryStorage(), get(), get(), "8.7.3464") }
    }

    /** Closes the settings Realm and the named Realms the test opened, then the server. Call before stopKoin(). */
    fun close(vararg realms: Qualifier) {
        (realms.toList() + KMMDiConstants.REALM_STARBUCKS).forEach { runCatching { koin.get<Realm>(it).close() } }
        server.stop()
    }

    /** The first value of live that matches, observed as a screen observes it; the main looper runs while waiting. */
    fun <T> await(live: KotlinLiveData<T>, timeoutMs: Long = 10_000, predicate: (T) -> Boolean = { true }): T {
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        var found: Optional<T>? = null
        live.observe(owner) { if (found == null && predicate(it)) found = Optional(it) }
        val end = System.currentTimeMillis() + timeoutMs
        while (found == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
        @Suppress("UNCHECKED_CAST")
        return checkNotNull(found) { "no matching value within $timeoutMs ms" }.value as T
    }

    private class MemoryStorage : SecureStorage {
        private val values = mutableMapOf<String, String>()
        override fun getString(key: String) = values[key].orEmpty()
        override fun putString(key: String, value: String) { values[key] = value }
        override fun putStringList(values: List<Pair<String, String?>>) = values.forEach { (k, v) -> if (v == null) this.values.remove(k) else this.values[k] = v }
        override fun contains(key: String) = key in values
        override fun remove(key: String) { values.remove(key) }
        override fun clear() = values.clear()
    }

    companion object {
        val MADRID = LatLngDTO(40.4168, -3.7038)
    }
}
