/*
 * Registers the Android platform values that shared code needs with Koin. The market configuration
 * is built eagerly at startup from tweaks, string resources and build constants. Three of its
 * flags are state flows: they are seeded from tweaks and then kept up to date from stored settings
 * by a background collector. The other bindings expose build constants, device details and
 * provider objects, mostly as strings told apart by qualifiers.
 */
package com.jaldara.emea.main.di

import android.os.Build
import com.jaldara.emea.BuildConfig
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.Tweaks
import com.jaldara.emea.base_kmm.common.AnalyticsLogger
import com.jaldara.emea.base_kmm.common.ApiConfigProvider
import com.jaldara.emea.base_kmm.common.CardTransformationHelper
import com.jaldara.emea.base_kmm.common.maps.LocationService
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.base_kmm.common.usecases.TweaksInfoUseCase
import com.jaldara.emea.base_kmm.data.StarbucksDao
import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.common.usecases.GetIsUserLoggedInUseCaseImpl
import com.jaldara.emea.usecases.TweaksInfoUseCaseImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val androidKmmModule = module {
    // Because of createdAtStart, this runs when Koin starts, so Tweaks and the settings DAO must
    // be resolvable by then. It also means the settings collector begins immediately.
    single<MarketConfiguration>(createdAtStart = true) {
        // With SupervisorJob, a failing child does not cancel the scope. The only thing that holds
        // the scope is the collector launched below.
        val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val context = this.androidContext()
        val tweaks = this.get<Tweaks>()

        // Seeding from the tweak gives consumers a value before any settings load; a null tweak
        // becomes false. For example, a null tweak reads false until settings emit, and then
        // checkFeature decides.
        val starsInOrderJourney = MutableStateFlow(tweaks.starsInOrderJourney.orFalse())
        val transactionHistoryMaintenance =
            MutableStateFlow(tweaks.transactionHistoryMaintenance.orFalse())
        val supportsFavoriteStores = MutableStateFlow(tweaks.supportsFavoriteStores.orFalse())

        // Stored app settings decide these flags unless a tweak overrides them
        coroutineScope.launch {
            // Null settings emissions are dropped. Each remaining emission recomputes all three
            // flags in one pass.
            this@single.get<StarbucksDao>()
                .getSettingsFlow()
                .filterNotNull()
                .collectLatest {
                    // The Elvis operator makes a non-null tweak win on every emission. For
                    // example, with the tweak set to true the flag stays true whatever the
                    // settings say.
                    starsInOrderJourney.value = tweaks.starsInOrderJourney
                        ?: it.checkFeature(FeatureFlags.STARS_IN_ORDER_JOURNEY)
                    transactionHistoryMaintenance.value = tweaks.transactionHistoryMaintenance
                        ?: it.checkFeature(FeatureFlags.TRANSACTION_HISTORY_MAINTENANCE)
                    supportsFavoriteStores.value = tweaks.supportsFavoriteStores
                        ?: it.checkFeature(FeatureFlags.FAVOURITE_STORES)
                }
        }

        // Apart from the three flows, each flag is fixed at creation: the tweak value if set,
        // otherwise the literal default. For example, a null supportsMobileOrderAndPay gives true.
        // maxCardBalance throws NumberFormatException if the resource is not numeric.
        MarketConfiguration(
            supportsMobileOrderAndPay = tweaks.supportsMobileOrderAndPay ?: true,
            supportsMobileOrderAndPayOnboarding = tweaks.supportsMobileOrderAndPayOnboarding
                ?: false,
            supportsFavoriteProducts = tweaks.supportsFavoriteProducts ?: false,
            supportsAutoReload = tweaks.supportsAutoReload ?: false,
            supportsFavoriteStores = supportsFavoriteStores,
            supportsSettingsDoubleOptIn = tweaks.supportsSettingsDoubleOptIn ?: true,
            supportsSignUpDoubleOptIn = tweaks.supportsSignUpDoubleOptIn ?: false,
            supportsSignUpEmailWarning = tweaks.supportsSignUpEmailWarning ?: false,
            starsInOrderJourney = starsInOrderJourney,
            supportsUserOnboarding = tweaks.supportsUserOnboarding ?: true,
            supportsWebBasedPaymentMethods = tweaks.supportsWebBasedPaymentMethods ?: false,
            supportsRewardsInBasket = BuildConfig.REWARDS_IN_BASKET,
            supportsSslPinning = tweaks.supportsSslPinning ?: true,
            usesMiles = tweaks.usesMiles ?: false,
            supportsReturnableCup = tweaks.supportsReturnableCup ?: false,
            maxCardBalance = context.getString(R.string.maxCardBalance).toDouble(),
            currencyCode = context.getString(com.jaldara.es.R.string.currencyCode),
            freeRewardPrice = context.getString(com.jaldara.es.R.string.Rewards_FreeDrink_Price).toIntOrNull()!!,
            supportedLanguageCodes = BuildConfig.LANGUAGES.toList(),
            countryCode = "ES",
            transactionHistoryMaintenance = transactionHistoryMaintenance
        )
    }
    // The provider receives the Koin scope and the parameters passed at resolution.
    single<Tweaks> { TweaksProvider(this, it) }
    // As a factory, this gives each request a new LocationService.
    factory<LocationService> { LocationServiceProvider(this, it) }
    single<AnalyticsLogger> { AnalyticsLoggerProvider(this, it) }
    // singleOf builds the implementation through its constructor, and bind also exposes it under
    // the interface type.
    singleOf(::GetIsUserLoggedInUseCaseImpl) bind GetIsUserLoggedInUseCase::class
    single { AndroidTweaksProvider(this, it) }
    singleOf(::TweaksInfoUseCaseImpl) bind TweaksInfoUseCase::class
    // Each qualifier keeps its own String binding, so these strings can coexist.
    single(KMMDiConstants.MARKET_ALIAS) { BuildConfig.MARKET_ALIAS }
    single(KMMDiConstants.GOOGLE_PAY) { BuildConfig.GOOGLE_MERCHANT_ID }
    single(KMMDiConstants.WEBVIEW_RETURN_URL) { BuildConfig.WEBVIEW_RETURN_URL }
    single(KMMDiConstants.PLATFORM_LANGUAGE_CODES) { BuildConfig.PLATFORM_LANGUAGE_CODES }
    single(KMMDiConstants.BASE_URL) { BuildConfig.BASE_URL }
    single(KMMDiConstants.SETTINGS_APP_VERSION_CODE) { BuildConfig.VERSION_CODE.toString() }
    // Despite the qualifier name, this holds the OS SDK level, not the app version.
    single(KMMDiConstants.APP_VERSION_CODE) { Build.VERSION.SDK_INT.toString() }
    single(KMMDiConstants.APP_MODEL) { Build.MODEL.toString() }
    single(KMMDiConstants.APP_VERSION_RELEASE) { Build.VERSION.RELEASE.toString() }
    single<String>(KMMDiConstants.PLATFORM_UUID) { UuidProvider(this, it) }
    single(KMMDiConstants.APPLICATION_ID) { BuildConfig.APPLICATION_ID }
    // As a factory, this is re-evaluated on every request.
    factory(KMMDiConstants.GOOGLE_API_CLIENT_ID) { GoogleMapsClientIdProvider(this, it) }
    // One shared flow starting at null, so every consumer sees the same latest result.
    single(KMMDiConstants.RESULT_FLOW) { IntentStateFlowProvider(this, it) }
    single<CardTransformationHelper> { CardTransformationHelperProvider(this, it) }
    // This is the only unqualified String here, so a plain get<String>() resolves to the reload
    // scheme.
    single<String> { androidContext().getString(R.string.reload_scheme) }
    // Lists the device locale languages in preference order, skipping null entries and keeping
    // duplicates. For example, es-ES, es-MX and en-US give es, es and en. The list is captured
    // once, so later locale changes are not seen.
    single<List<String>> {
        val locales = androidContext().resources.configuration.locales
        mutableListOf<String>().apply {
            repeat(locales.size()) { index ->
                locales.get(index)?.language?.let { add(it) }
            }
        }
    }
    // Wraps the configured apiUrl with a scheme prefix and a trailing slash.
    single(named("apiUrl")) { "https://" + get<ApiConfigProvider>().apiUrl + "/" }
    single(named("Constant114")) { "114" }
    single(named("appVersion")) { "8.7.3464" }
}
