/*
 * Builds the app's RiskProvider through Koin, using inAuthModule plus test bindings for
 * environment, market configuration, DAO, tweaks and telemetry. The SDK is started without any
 * server-keys message. The test then checks that a score still comes back, carrying the configured
 * market and the fixed missing_inauth_transaction_id value. It also checks that no request reaches
 * the relay and that the SDK stays uninitialized.
 */
package com.jaldara.auth

import android.app.Application
import com.jaldara.auth.di.inAuthModule
import com.jaldara.emea.base_kmm.Environment
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.usecases.RiskProvider
import com.jaldara.emea.base_kmm.common.usecases.TweaksInfoUseCase
import com.jaldara.emea.base_kmm.data.StarbucksDao
import com.jaldara.emea.base_kmm.data.vo.appsettings.InMobileRelayDTO
import com.jaldara.emea.base_kmm.data.vo.appsettings.MarketAppSettingsDTO
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.security.KeyPairGenerator
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.providers.CoreProvider
import standin.keystore.AndroidKeyStoreProvider
import standin.server.StandInServer
import standin.server.sdk.SdkRelay

/** The risk score before a card reload or an order, as Koin builds the provider. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RiskProviderImplTest {
    /**
     * A new server for each test instance; tearDown stops it after Koin.
     */
    private val server = StandInServer().start()
    /**
     * A fresh key pair whose public half the SDK is never given.
     */
    private val relay = SdkRelay(KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().private)

    @After
    fun tearDown() {
        // Koin's context is global, so stopping it lets the next test's startKoin succeed.
        stopKoin()
        server.stop()
    }

    @Test
    fun theScoreCarriesNoSdkTransactionIdWhileTheServerKeysCheckRefusesTheApp() = runBlocking {
        server.mount("relay/", relay::handle)
        // The app's start: the key store, then the SDK's content provider.
        AndroidKeyStoreProvider.install()
        // Order matters: the key store provider must be installed before the content provider
        // starts the SDK.
        Robolectric.setupContentProvider(CoreProvider::class.java)
        // Both relay URLs point at the local server. The DAO below serves these same settings from
        // every getter.
        val settings = MarketAppSettingsDTO(inMobileRelay = InMobileRelayDTO("${server.baseUrl}relay/register", "${server.baseUrl}relay/log"))
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(inAuthModule, module {
                single { Environment.TEST }
                single {
                    // Positional settings; "ES" here is the market the score is expected to
                    // report.
                    MarketConfiguration(true, false, false, false, MutableStateFlow(true), true, false, false, MutableStateFlow(true),
                        true, false, false, true, false, false, 250.0, "EUR", 150, listOf("es"), "ES", MutableStateFlow(false))
                }
                single<StarbucksDao> {
                    object : StarbucksDao {
                        override suspend fun createSettings(user: MarketAppSettingsDTO) = Unit
                        /**
                         * Throws, so any use of app review on the risk path would fail the test.
                         */
                        override fun getAppReviewFlow() = throw UnsupportedOperationException()
                        override suspend fun setAppReview(appReview: com.jaldara.emea.base_kmm.data.appreview.AppReview) = Unit
                        override fun getSettingsBlocking() = settings
                        override suspend fun getSettings() = settings
                        override fun getSettingsFlow() = flowOf(settings)
                    }
                }
                single<TweaksInfoUseCase> { object : TweaksInfoUseCase { override fun invoke(param: Pair<String, () -> String>) {} } }
                single(KMMDiConstants.TELEMETRY_CLIENT) { TelemetryClient() }
            })
        }.koin

        // Bounds the wait at 30 s, so a callback that never arrives fails the test instead of
        // hanging it.
        val risk = withTimeout(30_000) { koin.get<RiskProvider>().getRisk() }

        assertEquals("ES", risk.market)
        assertEquals("missing_inauth_transaction_id", risk.reputation.deviceTransactionId)
        // No request at all: the failed initiate stops the SDK before it contacts the relay.
        assertTrue(relay.requests.isEmpty())
        // The app ships no server-keys message, so its initiate ends on its error path.
        assertFalse(MMECore.getInstance().isInitialized)
    }
}
