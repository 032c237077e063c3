/*
 * Builds a ReloadPutSessionIdUseCase from a card repository and a RefreshCardBalanceUseCase, both
 * resolved from the Koin scope by type, so a RefreshCardBalanceUseCase binding must be resolvable
 * here.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.usecases.ReloadPutSessionIdUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReloadPutSessionIdUseCaseFactory : Function2<Scope, ParametersHolder, ReloadPutSessionIdUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReloadPutSessionIdUseCase {
        return ReloadPutSessionIdUseCase(
            cardRepository = scope.get(),
            refreshCardBalanceUseCase = scope.get()
        )
    }
}
