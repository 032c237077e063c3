package com.jaldara.emea.base_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.Platform
import com.jaldara.emea.base_kmm.common.maps.LocationService
import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.StarbucksHttpClientConfig
import com.jaldara.emea.base_kmm.utils.LocationRepository
import com.jaldara.emea.base_kmm.utils.LocationRepositoryImpl
import com.jaldara.emea.base_kmm.utils.errors.report.NonFatalErrorReporter
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.koin.core.scope.Scope

/** JSON bodies both ways, unknown response keys ignored; requests logged at info level. */
internal val applyDefaultHttpClientConfig: (HttpClientConfig<*>) -> Unit = { config ->
    config.install(ContentNegotiation) {
        json(Json { ignoreUnknownKeys = true })
    }
    config.install(Logging) {
        logger = object : Logger {
            override fun log(message: String) = Napier.v(message, tag = "HttpClient")
        }
        level = LogLevel.INFO
    }
}

/**
 * The stand-in server's base URL (system property jaldara.baseUrl, e.g. "http://127.0.0.1:40123/"):
 * when set it replaces the base URL of the main and auth clients and the maps host.
 */
internal fun baseUrlOverride(): String? = System.getProperty("jaldara.baseUrl")?.takeIf { it.isNotBlank() }

internal fun Scope.createStarbucksHttpClientConfig() = StarbucksHttpClientConfig(
    baseUrl = baseUrlOverride() ?: get(KMMDiConstants.BASE_URL),
    apiConfigProvider = get(),
    accessTokenUseCase = get(),
    marketAlias = get(KMMDiConstants.MARKET_ALIAS),
    settingsAppVersion = get(KMMDiConstants.SETTINGS_APP_VERSION_CODE),
    model = get(KMMDiConstants.APP_MODEL),
    buildVersion = get(KMMDiConstants.APP_VERSION_RELEASE)
)

internal fun getAuthCountry(marketConfiguration: MarketConfiguration): String = marketConfiguration.countryCode

/**
 * The auth client's calls fetch the tokens themselves and carry none (AuthorizationType.NONE), so its
 * config has no token source; that also keeps the token use case, which needs this client, out of it.
 * Its User-Agent names the market country.
 */
internal fun Scope.createStarbucksAuthHttpClientConfig(country: String) = StarbucksHttpClientConfig(
    baseUrl = baseUrlOverride() ?: get(KMMDiConstants.BASE_URL),
    apiConfigProvider = get(),
    accessTokenUseCase = object : AccessTokenUseCase {
        override suspend fun invoke(param: AccessTokenUseCase.Params): String =
            throw UnsupportedOperationException("The auth client sends no access token")
    },
    marketAlias = country,
    settingsAppVersion = get(KMMDiConstants.SETTINGS_APP_VERSION_CODE),
    model = get(KMMDiConstants.APP_MODEL),
    buildVersion = get(KMMDiConstants.APP_VERSION_RELEASE)
)

/** The app's API client: pinned like the auth client, failing on non-2xx responses, 60 s timeouts. */
internal fun Scope.createMainHttpClient(
    config: StarbucksHttpClientConfig,
    @Suppress("UNUSED_PARAMETER") authConfig: StarbucksHttpClientConfig,
) = StarbucksHttpClient(
    config = config,
    client = Platform().getHttpClient(get<CertificatePinConfig>().certificatePins, AuthHttpClientConfigurer),
    telemetryClient = get(KMMDiConstants.TELEMETRY_CLIENT)
)

internal fun createLocationRepository(locationService: LocationService): LocationRepository =
    LocationRepositoryImpl(locationService)

internal fun createNonFatalErrorReporter(): NonFatalErrorReporter = Platform().nonFatalErrorReporter
