/*
 * Builds a GetUserCardUseCase whose only dependency, the card repository, is resolved from the
 * Koin scope by type; passed parameters are ignored.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.usecases.GetUserCardUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetUserCardUseCaseFactory : Function2<Scope, ParametersHolder, GetUserCardUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetUserCardUseCase {
        return GetUserCardUseCase(
            cardRepository = scope.get()
        )
    }
}
