/*
 * Koin definition that builds GetUserLocationFlowUseCase on top of the LocationRepository resolved
 * from the scope.
 */
package com.jaldara.emea.base_kmm.di

import com.jaldara.emea.base_kmm.usecases.GetUserLocationFlowUseCase
import com.jaldara.emea.base_kmm.utils.LocationRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The result is typed as Any, and any parameters passed by the caller are ignored.
 */
internal object GetUserLocationFlowUseCaseDefinition : Function2<Scope, ParametersHolder, Any> by { scope: Scope,
    _: ParametersHolder ->
    GetUserLocationFlowUseCase(
        locationRepository = scope.get<LocationRepository>()
    )
}
