/*
 * Builds a FetchAndStoreUserCardsUseCaseImpl from a Koin scope, taking both a CardsRepository and
 * a RefreshCardBalanceUseCase from it.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.cards_kmm.usecases.FetchAndStoreUserCardsUseCaseImpl
import com.jaldara.emea.cards_kmm.usecases.RefreshCardBalanceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FetchAndStoreUserCardsUseCaseImplFactory : Function2<Scope, ParametersHolder, FetchAndStoreUserCardsUseCaseImpl> {
    /**
     * RefreshCardBalanceUseCase is itself resolved from the scope, so its definition must also be
     * registered there for this call to succeed.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FetchAndStoreUserCardsUseCaseImpl =
        FetchAndStoreUserCardsUseCaseImpl(
            scope.get(CardsRepository::class, null, null),
            scope.get(RefreshCardBalanceUseCase::class, null, null)
        )
}
