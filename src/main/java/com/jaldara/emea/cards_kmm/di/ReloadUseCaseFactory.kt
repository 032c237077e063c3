/*
 * Builds a ReloadUseCase from a card repository and a RefreshCardBalanceUseCase, both resolved
 * from the Koin scope by type; parameters are ignored.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.usecases.ReloadUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReloadUseCaseFactory : Function2<Scope, ParametersHolder, ReloadUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReloadUseCase {
        return ReloadUseCase(
            cardRepository = scope.get(),
            refreshCardBalanceUseCase = scope.get()
        )
    }
}
