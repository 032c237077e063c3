/*
 * Wires a ReloadConfirmChallengeUseCase to the CardsRepository and RefreshCardBalanceUseCase that
 * the given Koin scope provides.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.cards_kmm.usecases.RefreshCardBalanceUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadConfirmChallengeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition body. Each call builds a new use case.
 */
class ReloadConfirmChallengeUseCaseFactory : Function2<Scope, ParametersHolder, ReloadConfirmChallengeUseCase> {
    /**
     * Arguments are passed by position, so they follow the constructor's order: the repository
     * first, then the balance-refresh use case.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReloadConfirmChallengeUseCase = ReloadConfirmChallengeUseCase(
        scope.get(CardsRepository::class, null, null),
        scope.get(RefreshCardBalanceUseCase::class, null, null)
    )
}
