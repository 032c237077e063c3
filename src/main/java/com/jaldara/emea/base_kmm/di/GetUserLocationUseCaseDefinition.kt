/*
 * Koin definition that builds GetUserLocationUseCase on top of the LocationRepository resolved
 * from the scope.
 */
package com.jaldara.emea.base_kmm.di

import com.jaldara.emea.base_kmm.usecases.GetUserLocationUseCase
import com.jaldara.emea.base_kmm.utils.LocationRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The result is typed as Any, and any parameters passed by the caller are ignored.
 */
internal object GetUserLocationUseCaseDefinition : Function2<Scope, ParametersHolder, Any> by { scope: Scope,
    _: ParametersHolder ->
    GetUserLocationUseCase(
        locationRepository = scope.get<LocationRepository>()
    )
}
