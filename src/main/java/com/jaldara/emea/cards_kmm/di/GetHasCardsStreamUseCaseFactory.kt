/*
 * Builds a GetHasCardsStreamUseCase for Koin from the CardsRepository resolved in the supplied
 * scope.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.cards_kmm.usecases.GetHasCardsStreamUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetHasCardsStreamUseCaseFactory : Function2<Scope, ParametersHolder, GetHasCardsStreamUseCase> {
    /**
     * The repository is looked up on every invocation, so the scope must already hold its
     * definition.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetHasCardsStreamUseCase =
        GetHasCardsStreamUseCase(
            scope.get(CardsRepository::class, null, null)
        )
}
