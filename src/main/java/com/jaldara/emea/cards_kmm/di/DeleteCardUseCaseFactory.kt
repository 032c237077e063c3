/*
 * Builds a DeleteCardUseCase for Koin from the CardsRepository in the given scope.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.cards_kmm.usecases.DeleteCardUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeleteCardUseCaseFactory : Function2<Scope, ParametersHolder, DeleteCardUseCase> {
    /**
     * If the scope has no CardsRepository definition, this call throws instead of returning a use
     * case.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DeleteCardUseCase =
        DeleteCardUseCase(
            scope.get(CardsRepository::class, null, null)
        )
}
