/*
 * No-argument function that resolves RewardsRepository from the captured scope on each call;
 * AnalyticsLoggerProvider hands it to lazy.
 */
package com.jaldara.emea.main.di

import com.jaldara.emea.rewards_kmm.data.RewardsRepository
import org.koin.core.scope.Scope

internal class RewardsRepositoryProvider(private val scope: Scope) : () -> RewardsRepository {
    override fun invoke() = scope.get<RewardsRepository>()
}
