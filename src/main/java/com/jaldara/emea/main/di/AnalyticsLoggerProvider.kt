/*
 * Koin factory function that builds the analytics logger from the Android context, the shared
 * Tweaks flags and four repositories.
 */
package com.jaldara.emea.main.di

import com.jaldara.emea.AnalyticsLoggerImpl
import com.jaldara.emea.base_kmm.Tweaks
import com.jaldara.emea.base_kmm.common.AnalyticsLogger
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnalyticsLoggerProvider : Function2<Scope, ParametersHolder, AnalyticsLogger> {
    /**
     * Each repository is wrapped in lazy around a provider that resolves it from the scope on
     * first access, so building the logger does not resolve them yet.
     */
    override fun invoke(scope: Scope, it: ParametersHolder) = AnalyticsLoggerImpl(
        context = scope.androidContext(),
        rewardsRepository = lazy(RewardsRepositoryProvider(scope)),
        profileRepository = lazy(ProfileRepositoryProvider(scope)),
        cardRepository = lazy(CardsRepositoryProvider(scope)),
        storesRepository = lazy(StoresRepositoryProvider(scope)),
        tweaks = scope.get<Tweaks>()
    )
}
