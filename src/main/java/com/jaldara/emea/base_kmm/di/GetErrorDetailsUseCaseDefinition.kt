/*
 * Koin definition that builds GetErrorDetailsUseCase from the scope's AppSettingsRepository and
 * GetStoreByNumberUseCase.
 */
package com.jaldara.emea.base_kmm.di

import com.jaldara.emea.base_kmm.common.usecases.GetStoreByNumberUseCase
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository
import com.jaldara.emea.base_kmm.usecases.GetErrorDetailsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The result is typed as Any, so the signature does not reveal the concrete use case, and caller
 * parameters are ignored.
 */
object GetErrorDetailsUseCaseDefinition : Function2<Scope, ParametersHolder, Any> by { scope: Scope, _: ParametersHolder ->
    GetErrorDetailsUseCase(
        appSettingsRepository = scope.get<AppSettingsRepository>(),
        getStoreByNumberUseCase = scope.get<GetStoreByNumberUseCase>()
    )
}
