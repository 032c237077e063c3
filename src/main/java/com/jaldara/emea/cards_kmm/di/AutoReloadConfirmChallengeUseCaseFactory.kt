/*
 * Builds an AutoReloadConfirmChallengeUseCase from a Koin scope; taking a Scope and a
 * ParametersHolder and returning the instance is the shape Koin expects for a definition.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.cards_kmm.usecases.AutoReloadConfirmChallengeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AutoReloadConfirmChallengeUseCaseFactory : Function2<Scope, ParametersHolder, AutoReloadConfirmChallengeUseCase> {
    /**
     * Koin throws here if the scope holds no CardsRepository definition.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AutoReloadConfirmChallengeUseCase =
        AutoReloadConfirmChallengeUseCase(
            scope.get(CardsRepository::class, null, null)
        )
}
