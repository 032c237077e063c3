/*
 * Creates a GetCardsOrderedByHighestBalanceRefreshingUseCase for Koin, backed by the
 * CardsRepository found in the supplied scope.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.cards_kmm.usecases.GetCardsOrderedByHighestBalanceRefreshingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCardsOrderedByHighestBalanceRefreshingUseCaseFactory : Function2<Scope, ParametersHolder, GetCardsOrderedByHighestBalanceRefreshingUseCase> {
    /**
     * Each call constructs a fresh use case; whether the repository instance is shared depends on
     * how CardsRepository is registered.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetCardsOrderedByHighestBalanceRefreshingUseCase =
        GetCardsOrderedByHighestBalanceRefreshingUseCase(
            scope.get(CardsRepository::class, null, null)
        )
}
