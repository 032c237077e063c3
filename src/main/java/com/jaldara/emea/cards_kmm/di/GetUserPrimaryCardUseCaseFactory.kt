/*
 * Builds a GetUserPrimaryCardUseCase, resolving its repository from the Koin scope by the
 * constructor's declared type; the ParametersHolder argument is never read.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.usecases.GetUserPrimaryCardUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetUserPrimaryCardUseCaseFactory : Function2<Scope, ParametersHolder, GetUserPrimaryCardUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetUserPrimaryCardUseCase {
        return GetUserPrimaryCardUseCase(
            repository = scope.get()
        )
    }
}
