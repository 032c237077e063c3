/*
 * Builds the risk payload for authentication by driving the SDK behind MMEController. Construction
 * starts a background job that reads inauth.properties from assets, picks a register URL from
 * stored settings or a per-backend property, loads the server keys and calls initiate, finishing
 * when the init callback fires. getRisk waits for that job, resolves a log URL the same way, then
 * chains requestListUpdate into sendLogs and turns the callback outcome into a session id. Both
 * steps bridge callbacks to coroutines with CompletableDeferred, and each reported error still
 * completes it with a fallback string, so the awaiting coroutine is released.
 */
package com.jaldara.auth.usecases

import android.app.Application
import android.content.Context
import com.belnevio.InMobileStringObjectMapCallback
import com.belnevio.MMEController
import com.belnevio.MMEUtilities
import com.jaldara.emea.base_kmm.Environment
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.usecases.RiskProvider
import com.jaldara.emea.base_kmm.common.usecases.TweaksInfoUseCase
import com.jaldara.emea.base_kmm.data.StarbucksDao
import com.jaldara.emea.base_kmm.data.vo.AccertifyReputationDTO
import com.jaldara.emea.base_kmm.data.vo.AccertifyRiskDTO
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.base_kmm.utils.takeNotEmpty
import java.util.Properties
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The default authScope pairs SupervisorJob with Dispatchers.Default, so a failure in initJob does
 * not cancel other coroutines launched in that scope.
 */
class RiskProviderImpl(
    private val context: Context,
    private val application: Application,
    private val showError: (String) -> Unit,
    private val backend: Environment,
    private val marketConfiguration: MarketConfiguration,
    private val starbucksDao: StarbucksDao,
    private val tweaksInfoUseCase: TweaksInfoUseCase,
    private val telemetryClient: TelemetryClient,
    authScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : RiskProvider {

    /**
     * This job is launched eagerly at construction. getRisk joins it, so the list update and log
     * sending start only after initiate has reported back or initialisation has stopped on a key
     * error.
     */
    private val initJob: Job =
        authScope.launch {
            val inAuthProperties = Properties()
            context.assets.open("inauth.properties").use { inAuthProperties.load(it) }
            // This takes the first non-null settings emission. A stored inMobileRelay registerUrl
            // wins over the file. With backend alias X, the fallback key is "X_register_url".
            val settings = starbucksDao.getSettingsFlow().filterNotNull().firstOrNull()
            val registerUrl =
                settings?.inMobileRelay?.registerUrl
                    ?: inAuthProperties.getProperty("${backend.alias}_register_url")
            // The chosen register URL is exposed to the tweaks info use case as a lambda.
            tweaksInfoUseCase("In Auth Register URL" to { registerUrl })
            val accountGuid = inAuthProperties.getProperty("${backend.alias}_accountGuid")
            val appId = inAuthProperties.getProperty("${backend.alias}_appId")
            // On any exception, the error is logged, sent to telemetry and shown via showError.
            // The job then returns without calling initiate, so initJob still completes normally.
            val bis =
                try {
                    val serverKeysMessage = inAuthProperties.getProperty("serverKeys")
                    MMEUtilities.readServerKeysMessage(application, serverKeysMessage)
                } catch (e: Exception) {
                    Timber.d(e.localizedMessage)
                    telemetryClient.trackEvent(TelemetryEvents.IN_AUTH, e.message ?: "")
                    showError(e.localizedMessage ?: "")
                    return@launch
                }
            // Only signals that the SDK initialisation callback has fired
            val completableDeferred: CompletableDeferred<String> =
                CompletableDeferred()
            // The callback's result value is ignored. An exception is reported to telemetry and
            // showError, and the deferred is completed either way so the await below can finish.
            MMEController.getInstance()
                .initiate(
                    application,
                    accountGuid,
                    bis,
                    appId,
                    registerUrl,
                    InMobileStringObjectMapCallback { _, exception ->
                        if (exception != null) {
                            telemetryClient.trackEvent(
                                TelemetryEvents.IN_AUTH,
                                exception.message
                                    ?: ""
                            )
                            showError(exception.localizedMessage ?: "")
                        }
                        completableDeferred.complete("missing_inauth_transaction_id")
                    }
                )
            // This keeps initJob active until the SDK callback fires, which is what getRisk's join
            // waits for.
            completableDeferred.await()
        }

    override suspend fun getRisk(): AccertifyRiskDTO {

        // join on a completed job returns at once, so this check only skips the call.
        if (initJob.isCompleted.not()) {
            initJob.join()
        }

        val settings = starbucksDao.getSettingsFlow().filterNotNull().firstOrNull()
        // This uses the same precedence as the register URL: the stored logUrl comes first, else
        // the file is reread and the alias-prefixed "_log_url" key is used.
        val logUrl =
            settings?.inMobileRelay?.logUrl
                ?: Properties()
                    .apply {
                        context.assets.open("inauth.properties").use { load(it) }
                    }
                    .getProperty("${backend.alias}_log_url")

        tweaksInfoUseCase("In Auth Log URL" to { logUrl })

        val listNames = arrayListOf("ROOT_SIG", "LOG_CONFIG", "MW_SIG")
        // A new UUID is generated on each call. It becomes the session id only if both the list
        // update and sendLogs succeed.
        val transactionId = UUID.randomUUID().toString()
        val completableDeferred: CompletableDeferred<String> = CompletableDeferred()

        // sendLogs starts only after requestListUpdate reports no error, and the first error ends
        // the chain with the fallback string. A throw from requestListUpdate is caught and
        // completes the deferred the same way.
        try {
            MMEController.getInstance()
                .requestListUpdate(
                    listNames,
                    logUrl,
                    InMobileStringObjectMapCallback { _, listError ->
                        if (listError != null) {
                            telemetryClient.trackEvent(
                                TelemetryEvents.IN_AUTH,
                                listError.message ?: ""
                            )
                            completableDeferred.complete("missing_inauth_transaction_id")
                            return@InMobileStringObjectMapCallback
                        }
                        MMEController.getInstance()
                            .sendLogs(
                                transactionId,
                                logUrl,
                                InMobileStringObjectMapCallback { _, logsError ->
                                    if (logsError != null) {
                                        telemetryClient.trackEvent(
                                            TelemetryEvents.IN_AUTH,
                                            logsError.message ?: ""
                                        )
                                        completableDeferred.complete("missing_inauth_transaction_id")
                                        return@InMobileStringObjectMapCallback
                                    }
                                    completableDeferred.complete(transactionId)
                                }
                            )
                    }
                )
        } catch (e: Throwable) {
            completableDeferred.complete("missing_inauth_transaction_id")
        }

        val country = marketConfiguration.countryCode
        // This suspends until a callback or the catch completes the deferred. The result, either
        // the UUID or the fallback string, passes through takeNotEmpty and is wrapped in the
        // reputation DTO alongside the market's country code.
        val inauthSessionId = completableDeferred.await().takeNotEmpty()

        return AccertifyRiskDTO(
            market = country,
            reputation = AccertifyReputationDTO(inauthSessionId)
        )
    }
}
