/*
 * No-argument function that resolves CardsRepository from the captured scope on each call;
 * AnalyticsLoggerProvider hands it to lazy.
 */
package com.jaldara.emea.main.di

import com.jaldara.emea.cards_kmm.data.CardsRepository
import org.koin.core.scope.Scope

internal class CardsRepositoryProvider(private val scope: Scope) : () -> CardsRepository {
    override fun invoke() = scope.get<CardsRepository>()
}
