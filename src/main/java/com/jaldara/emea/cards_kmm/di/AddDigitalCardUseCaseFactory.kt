package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.usecases.AddDigitalCardUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The declared result is Any, so callers must cast it. Each invocation builds a fresh use case.
 */
class AddDigitalCardUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return AddDigitalCardUseCase(
            cardsRepository = scope.get(),
            preferencesRepository = scope.get(),
            uaTagTracker = scope.get()
        )
    }
}
