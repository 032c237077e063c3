/*
 * Koin definition that builds ShouldRequestAppReviewUseCase from the scope's PreferencesRepository
 * and TweaksInfoUseCase.
 */
package com.jaldara.emea.base_kmm.di

import com.jaldara.emea.base_kmm.common.usecases.TweaksInfoUseCase
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.base_kmm.usecases.appreview.ShouldRequestAppReviewUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The result is typed as Any, so the concrete use case is hidden from the signature, and any
 * parameters the caller passes are ignored.
 */
internal object ShouldRequestAppReviewUseCaseDefinition : Function2<Scope, ParametersHolder, Any> by { scope: Scope, _: ParametersHolder ->
    ShouldRequestAppReviewUseCase(
        repository = scope.get<PreferencesRepository>(),
        tweaksInfoUseCase = scope.get<TweaksInfoUseCase>()
    )
}
