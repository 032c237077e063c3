/*
 * Koin definition that builds StoreAppReviewEventUseCase on top of the PreferencesRepository
 * resolved from the scope.
 */
package com.jaldara.emea.base_kmm.di

import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.base_kmm.usecases.appreview.StoreAppReviewEventUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The result is typed as Any, and any parameters passed by the caller are ignored.
 */
internal object StoreAppReviewEventUseCaseDefinition : Function2<Scope, ParametersHolder, Any> by { scope: Scope, _: ParametersHolder ->
    StoreAppReviewEventUseCase(
        repository = scope.get<PreferencesRepository>()
    )
}
