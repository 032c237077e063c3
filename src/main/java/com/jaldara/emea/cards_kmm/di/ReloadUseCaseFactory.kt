package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.usecases.ReloadUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReloadUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // refreshCardBalanceUseCase comes from the scope, so a binding for its type must be
        // registered.
        return ReloadUseCase(
            cardsRepository = scope.get(),
            refreshCardBalanceUseCase = scope.get()
        )
    }
}
