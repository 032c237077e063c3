/*
 * Registers a lazily created Koin module whose one definition supplies a shared RiskProvider,
 * built by RiskProviderImpl from the Android context and application plus environment, market,
 * DAO, tweaks and telemetry dependencies resolved from the same container.
 */
package com.jaldara.auth.di

import com.jaldara.auth.usecases.RiskProviderImpl
import com.jaldara.emea.base_kmm.Environment
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.usecases.RiskProvider
import com.jaldara.emea.base_kmm.common.usecases.TweaksInfoUseCase
import com.jaldara.emea.base_kmm.data.StarbucksDao
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

public val inAuthModule: Module = module(createdAtStart = false) {
    // single means every get<RiskProvider>() in this container returns the same instance.
    single<RiskProvider> {
        // The last three arguments are positional, so their order must match the constructor; the
        // telemetry client resolves only if a definition is registered under the TELEMETRY_CLIENT
        // qualifier.
        RiskProviderImpl(
            context = androidContext(),
            application = androidApplication(),
            showError = {
                showErrorNotification(it)
            },
            backend = get<Environment>(),
            marketConfiguration = get<MarketConfiguration>(),
            get<StarbucksDao>(),
            get<TweaksInfoUseCase>(),
            get<TelemetryClient>(KMMDiConstants.TELEMETRY_CLIENT)
        )
    }
}

// Only resolves the application; the message itself is not shown.
private fun Scope.showErrorNotification(message: String) {
    androidApplication()
}
