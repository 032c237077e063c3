/*
 * Builds a RefreshCardBalanceUseCase with its card repository resolved from the Koin scope by
 * type; the ParametersHolder argument is never read.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.usecases.RefreshCardBalanceUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RefreshCardBalanceUseCaseFactory : Function2<Scope, ParametersHolder, RefreshCardBalanceUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RefreshCardBalanceUseCase {
        return RefreshCardBalanceUseCase(
            cardRepository = scope.get()
        )
    }
}
