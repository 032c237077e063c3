package com.jaldara.emea.base_kmm.data.settings

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.usecases.TweaksInfoUseCase
import com.jaldara.emea.base_kmm.data.StarbucksDao
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorDetails
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorLinks
import com.jaldara.emea.base_kmm.data.api.errors.model.parsing.PaymentErrorDetailsDTO
import com.jaldara.emea.base_kmm.data.preferences.PreferencesApiService
import com.jaldara.emea.base_kmm.data.vo.appsettings.MarketAppSettingsDTO
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import kotlin.time.Duration.Companion.days

/**
 * The server's settings for this app version and market, stored in the settings Realm; feature
 * flags, RUM and the relay URLs are read from there.
 */
class AppSettingsRepositoryImpl(
    private val versionName: String,
    private val starbucksDao: StarbucksDao,
    private val preferencesApiService: PreferencesApiService,
    private val tweaksInfoUseCase: TweaksInfoUseCase,
    private val marketConfiguration: MarketConfiguration,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : AppSettingsRepository {

    private val json = Json { ignoreUnknownKeys = true }

    /** Fetches in the background; a failure keeps the stored settings. */
    override fun launchFetchSettings() {
        scope.launch {
            runCatching { fetchSettings() }.onFailure { Napier.e("Fetching app settings failed", it) }
        }
    }

    override suspend fun fetchSettings() {
        val market = marketConfiguration.countryCode
        val settings = preferencesApiService.getAppSettings(market, versionName)
            .appSettings?.markets?.getMarketByCode(market) ?: return
        starbucksDao.createSettings(settings)
        tweaksInfoUseCase("App settings" to { "$market $versionName, fetched ${settings.lastupdate}" })
    }

    /** True when settings were stored less than a day ago. */
    override suspend fun containsRecentAppSettings(): Boolean =
        starbucksDao.getSettings()?.let { Clock.System.now() - it.lastupdate < 1.days } ?: false

    override suspend fun hitUrl(url: String) = preferencesApiService.hitUrl(url)

    /** The payment details behind an error's payment link; null without that link. */
    override suspend fun getErrorDetails(links: StarbucksErrorLinks?): StarbucksErrorDetails? {
        val url = links?.payment ?: return null
        return json.decodeFromString(PaymentErrorDetailsDTO.serializer(), preferencesApiService.getErrorDetails(url))
            .toPaymentErrorDetails()
    }

    override fun getAppSettingsFlow(): Flow<MarketAppSettingsDTO> = starbucksDao.getSettingsFlow().filterNotNull()
}
