/*
 * Builds a TransferUserCardBalanceUseCase from a Koin scope, giving it the CardsRepository and
 * UATagTracker registered there.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.cards_kmm.usecases.TransferUserCardBalanceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TransferUserCardBalanceUseCaseFactory : Function2<Scope, ParametersHolder, TransferUserCardBalanceUseCase> {
    /**
     * Both lookups run on every call, so a missing UATagTracker definition makes this call fail
     * when Koin tries to resolve it.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TransferUserCardBalanceUseCase =
        TransferUserCardBalanceUseCase(
            scope.get(CardsRepository::class, null, null),
            scope.get(UATagTracker::class, null, null)
        )
}
