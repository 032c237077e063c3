/*
 * Creates a SetUserPrimaryCardUseCase for Koin, passing it the CardsRepository resolved from the
 * given scope.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.cards_kmm.usecases.SetUserPrimaryCardUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetUserPrimaryCardUseCaseFactory : Function2<Scope, ParametersHolder, SetUserPrimaryCardUseCase> {
    /**
     * The lookup runs on each call, with no qualifier and no parameters.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SetUserPrimaryCardUseCase =
        SetUserPrimaryCardUseCase(
            scope.get(CardsRepository::class, null, null)
        )
}
