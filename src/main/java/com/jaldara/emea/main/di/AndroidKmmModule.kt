package com.jaldara.emea.main.di

import android.os.Build
import com.rentefen.androidtweaks.MMAndroidTweaks
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.Tweaks
import com.jaldara.emea.base_kmm.common.AnalyticsLogger
import com.jaldara.emea.base_kmm.common.CardTransformationHelper
import com.jaldara.emea.base_kmm.common.maps.LocationService
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.base_kmm.common.usecases.TweaksInfoUseCase
import com.jaldara.emea.common.usecases.GetIsUserLoggedInUseCaseImpl
import com.jaldara.emea.usecases.TweaksInfoUseCaseImpl

import kotlinx.coroutines.flow.MutableStateFlow

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val androidKmmModule = module {
    single { MarketConfiguration() }
    single { Tweaks() }
    // Each injection gets a new LocationService instance.
    factory { LocationService() }
    single { AnalyticsLogger() }
    singleOf(::GetIsUserLoggedInUseCaseImpl) bind GetIsUserLoggedInUseCase::class
    single { MMAndroidTweaks() }
    singleOf(::TweaksInfoUseCaseImpl) bind TweaksInfoUseCase::class
    single(KMMDiConstants.MARKET_ALIAS) { BuildConfig.MARKET_ALIAS }
    single(KMMDiConstants.GOOGLE_PAY) { BuildConfig.GOOGLE_MERCHANT_ID }
    single(KMMDiConstants.WEBVIEW_RETURN_URL) { BuildConfig.WEBVIEW_RETURN_URL }
    single(KMMDiConstants.PLATFORM_LANGUAGE_CODES) { BuildConfig.PLATFORM_LANGUAGE_CODES }
    single(KMMDiConstants.BASE_URL) { BuildConfig.BASE_URL }
    single(KMMDiConstants.SETTINGS_APP_VERSION_CODE) { BuildConfig.VERSION_CODE.toString() }
    // This holds the device OS SDK level, not the app's version; the app's build version code is
    // bound under SETTINGS_APP_VERSION_CODE.
    single(KMMDiConstants.APP_VERSION_CODE) { Build.VERSION.SDK_INT.toString() }
    single(KMMDiConstants.APP_MODEL) { Build.MODEL }
    single(KMMDiConstants.APP_VERSION_RELEASE) { Build.VERSION.RELEASE }
    // Resolving this qualifier always throws NotImplementedError; Koin builds singles on first
    // request, so startup succeeds and only injecting this value fails.
    single<String>(KMMDiConstants.PLATFORM_UUID) {
        throw NotImplementedError("Android apps must use Marketing Cloud for messages")
    }
    single(KMMDiConstants.APPLICATION_ID) { BuildConfig.APPLICATION_ID }
    // As a factory, every resolution calls inject() on MMMainApp again before reading
    // googleApiClientId.
    factory(KMMDiConstants.GOOGLE_API_CLIENT_ID) { MMMainApp.apply { inject() }.googleApiClientId }
    // One shared flow starting at null, so every consumer sees the same latest card result.
    single(KMMDiConstants.RESULT_FLOW) { MutableStateFlow<CreateCardTaskResult?>(null) }
    single { CardTransformationHelper() }
}
