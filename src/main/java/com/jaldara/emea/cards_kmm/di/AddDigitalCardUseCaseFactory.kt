/*
 * Supplies Koin with an AddDigitalCardUseCase, resolving its card repository, preferences
 * repository and tag tracker from the given scope by their inferred types; the ParametersHolder
 * argument is never read.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.usecases.AddDigitalCardUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each invocation builds a fresh use case.
 */
class AddDigitalCardUseCaseFactory : Function2<Scope, ParametersHolder, AddDigitalCardUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddDigitalCardUseCase {
        return AddDigitalCardUseCase(
            cardRepository = scope.get(),
            preferencesRepository = scope.get(),
            uaTagTracker = scope.get()
        )
    }
}
