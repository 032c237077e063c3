/*
 * Supplies Koin with a GetCardsOrderedByHighestBalanceUseCase built on the CardsRepository from
 * the given scope.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.cards_kmm.usecases.GetCardsOrderedByHighestBalanceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCardsOrderedByHighestBalanceUseCaseFactory : Function2<Scope, ParametersHolder, GetCardsOrderedByHighestBalanceUseCase> {
    /**
     * The null qualifier selects the unqualified CardsRepository definition, not any named one.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetCardsOrderedByHighestBalanceUseCase =
        GetCardsOrderedByHighestBalanceUseCase(
            scope.get(CardsRepository::class, null, null)
        )
}
