/*
 * Koin definition that builds HitUrlUseCase with the scope's AppSettingsRepository as its
 * repository.
 */
package com.jaldara.emea.base_kmm.di

import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository
import com.jaldara.emea.base_kmm.usecases.HitUrlUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The result is typed as Any, and caller parameters are ignored.
 */
object HitUrlUseCaseDefinition : Function2<Scope, ParametersHolder, Any> by { scope: Scope, _: ParametersHolder ->
    HitUrlUseCase(
        repository = scope.get<AppSettingsRepository>(),
    )
}
