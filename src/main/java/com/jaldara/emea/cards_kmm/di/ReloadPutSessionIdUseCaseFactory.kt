package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.usecases.ReloadPutSessionIdUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReloadPutSessionIdUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Same two dependencies as ReloadUseCase. Their bindings' scoping decides whether both use
        // cases share instances.
        return ReloadPutSessionIdUseCase(
            cardsRepository = scope.get(),
            refreshCardBalanceUseCase = scope.get()
        )
    }
}
