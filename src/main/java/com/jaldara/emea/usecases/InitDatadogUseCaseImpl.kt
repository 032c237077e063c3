/*
 * Sets up the Datadog SDK for logs, traces, crash reports and RUM on the US1 site. It does this
 * only once per process, because a later call is skipped while Datadog.isInitialized() is true.
 * The RUM sample rate, client token, environment and application id come from the parameter. The
 * variant comes from the market's country code. The user id is then logged, exposed through the
 * tweaks use case and set as the Datadog user.
 */
package com.jaldara.emea.usecases

import android.content.Context
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.usecases.InitDatadogUseCase
import com.jaldara.emea.base_kmm.common.usecases.InitDatadogUseCaseParam
import com.jaldara.emea.base_kmm.common.usecases.TweaksInfoUseCase
import io.github.aakira.napier.Napier

class InitDatadogUseCaseImpl(
    private val context: Context,
    private val tweaksInfoUseCase: TweaksInfoUseCase,
    private val marketConfiguration: MarketConfiguration
) : InitDatadogUseCase {
    override operator fun invoke(param: InitDatadogUseCaseParam) {
        if (!Datadog.isInitialized()) {
            // When the session or its sample rate is null, the sample rate falls back to 0f.
            val configuration = Configuration.Builder(
                logsEnabled = true,
                tracesEnabled = true,
                crashReportsEnabled = true,
                rumEnabled = true
            )
                .useSite(DatadogSite.US1)
                .trackInteractions()
                .trackBackgroundRumEvents(true)
                .sampleRumSessions(param.rumConfiguration.session?.sampleRate?.toFloat() ?: 0f)
                .build()
            // Each null field in the RUM configuration becomes an empty string here, so
            // initialization goes ahead even when values are missing.
            val credentials = Credentials(
                clientToken = param.rumConfiguration.clientToken ?: "",
                envName = param.rumConfiguration.environment ?: "",
                variant = marketConfiguration.countryCode,
                rumApplicationId = param.rumConfiguration.applicationId ?: ""
            )
            Datadog.initialize(context, credentials, configuration, TrackingConsent.GRANTED)
            Napier.d("DataDog userId " + param.userId)
            // The user id is passed as a lambda, so tweaks reads it only when it needs the value.
            tweaksInfoUseCase("DDUserId" to { param.userId })
            Datadog.setUserInfo(id = param.userId)
        }
    }
}
