/*
 * Supplies Koin with a new AutoReloadUseCase on each invocation, wired to the CardsRepository
 * resolved from the given scope.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.cards_kmm.usecases.AutoReloadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AutoReloadUseCaseFactory : Function2<Scope, ParametersHolder, AutoReloadUseCase> {
    /**
     * The repository is resolved here, when Koin calls the factory, not when the factory is
     * created.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AutoReloadUseCase =
        AutoReloadUseCase(
            scope.get(CardsRepository::class, null, null)
        )
}
