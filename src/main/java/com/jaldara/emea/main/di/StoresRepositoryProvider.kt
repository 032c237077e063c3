/*
 * No-argument function that resolves StoresRepository from the captured scope on each call;
 * AnalyticsLoggerProvider hands it to lazy.
 */
package com.jaldara.emea.main.di

import com.jaldara.emea.stores_kmm.data.repository.StoresRepository
import org.koin.core.scope.Scope

internal class StoresRepositoryProvider(private val scope: Scope) : () -> StoresRepository {
    override fun invoke() = scope.get<StoresRepository>()
}
