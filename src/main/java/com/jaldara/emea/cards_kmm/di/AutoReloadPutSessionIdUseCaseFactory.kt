/*
 * Creates an AutoReloadPutSessionIdUseCase whose only dependency, a CardsRepository, is looked up
 * in the Koin scope passed in.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.cards_kmm.usecases.AutoReloadPutSessionIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AutoReloadPutSessionIdUseCaseFactory : Function2<Scope, ParametersHolder, AutoReloadPutSessionIdUseCase> {
    /**
     * The lookup uses a null qualifier and null parameters, so the default CardsRepository binding
     * is used.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AutoReloadPutSessionIdUseCase =
        AutoReloadPutSessionIdUseCase(
            scope.get(CardsRepository::class, null, null)
        )
}
