/*
 * Registers Koin singletons for the HTTP stack: a Chucker inspector, a shape interceptor, Datadog
 * RUM tracing, certificate pins and the build's Environment. Each single is built on its first
 * request. The pin config reads Environment and MarketConfiguration to choose resources. The RUM
 * interceptor reads stored settings and may start Datadog while it is being built.
 */
package com.jaldara.emea.di

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.datadog.android.DatadogEventListener
import com.datadog.android.rum.RumInterceptor
import com.jaldara.emea.BuildConfig
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.Environment
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.usecases.InitDatadogUseCase
import com.jaldara.emea.base_kmm.common.usecases.InitDatadogUseCaseParam
import com.jaldara.emea.base_kmm.common.usecases.InitRumUseCase
import com.jaldara.emea.base_kmm.data.StarbucksDao
import com.jaldara.emea.base_kmm.data.vo.Optional
import com.jaldara.emea.base_kmm.data.vo.asOptional
import com.jaldara.emea.base_kmm.di.CertificatePin
import com.jaldara.emea.base_kmm.di.CertificatePinConfig
import com.jaldara.emea.data.api.interceptor.ShapeInterceptor
import com.jaldara.emea.usecases.InitDatadogUseCaseImpl
import com.jaldara.emea.usecases.InitRumUseCaseImpl
import okhttp3.EventListener
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val storageModule = module {

    // Chucker collects traffic without showing a notification, keeps bodies up to 250,000 bytes
    // and redacts no headers.
    single<Interceptor>(KMMDiConstants.CHUCKER_INTERCEPTOR) {
        ChuckerInterceptor.Builder(context = get())
            .collector(ChuckerCollector(androidContext(), false))
            .maxContentLength(250_000L)
            .redactHeaders(emptySet())
            .alwaysReadResponseBody(false)
            .build()
    }

    single<Interceptor>(KMMDiConstants.SHAPE_INTERCEPTOR) { ShapeInterceptor(get()) }

    single<InitDatadogUseCase> {
        InitDatadogUseCaseImpl(androidContext(), get(), get())
    }

    single<InitRumUseCase> {
        InitRumUseCaseImpl()
    }

    single<CertificatePinConfig?> {
        // Markets without pinning get an empty pin set rather than null, so consumers always
        // receive a config.
        if (!get<MarketConfiguration>().supportsSslPinning) return@single CertificatePinConfig(certificatePins = emptySet())

        val isTest = get<Environment>() == Environment.TEST

        val url = if (isTest) {
            androidContext().getString(R.string.qs_openApi_Url)
        } else {
            androidContext().getString(R.string.qs_prod_openApi_Url)
        }
        val algorithm = if (isTest) {
            androidContext().getString(R.string.qs_openApi_HashAlg)
        } else {
            androidContext().getString(R.string.qs_prod_openApi_HashAlg)
        }
        // Each key gets the header prefix for the configured algorithm; for example "SHA-256" with
        // key K becomes "sha256/K".
        val publicKeys = if (isTest) {
            androidContext().resources.getStringArray(R.array.qs_openApi_PublicKeys)
        } else {
            androidContext().resources.getStringArray(R.array.qs_prod_openApi_PublicKeys)
        }.map { "${algorithm.toHashHeader()}$it" }

        CertificatePinConfig(certificatePins = setOf(CertificatePin(url, publicKeys.toSet())))
    }

    // Settings are read with a blocking DAO call, so the first resolution blocks its caller.
    single<Optional<Interceptor>>(KMMDiConstants.RUM_INTERCEPTOR) {
        val dao = get<StarbucksDao>()
        val initDatadogUseCase = get<InitDatadogUseCase>()
        val initRumUseCase = get<InitRumUseCase>()
        val settings = dao.getSettingsBlocking()
        // Datadog and RUM are started here only when the stored RUM block has enabled set to true.
        // A null or false value leaves the Optional empty and skips initialisation.
        val rumKMM = settings?.rum?.takeIf { it.enabled == true }?.also { rum ->
            val uuid = settings?.userId.orEmpty()
            initDatadogUseCase(InitDatadogUseCaseParam(rum, uuid))
            initRumUseCase(rum)
        }

        // With no trace block, no hosts are traced and the sample rate falls back to 0.
        Optional<Interceptor>(rumKMM?.let { RumInterceptor(tracedHosts = it.trace?.domains.orEmpty(), traceSampler = it.trace?.sampleRate?.toFloat() ?: 0f) })
    }

    single<EventListener.Factory>(KMMDiConstants.RUM_EVENT_FACTORY){
        DatadogEventListener.Factory()
    }

    // Maps the build's backend to the environment
    single {
        // Any backend other than "qs" or "qs_prod" throws when Environment is first resolved.
        when (BuildConfig.BACKEND) {
            "qs" -> Environment.TEST
            "qs_prod" -> Environment.PROD
            else -> error("Unknown environment: ${BuildConfig.BACKEND}")
        }
    }
}

/**
 * Only "SHA-256" maps to a prefix; any other algorithm string throws while the pin config is being
 * built.
 */
private fun String.toHashHeader() = when (this) {
    "SHA-256" -> "sha256/"
    else -> error("Unknown hash algorithm: $this")
}
