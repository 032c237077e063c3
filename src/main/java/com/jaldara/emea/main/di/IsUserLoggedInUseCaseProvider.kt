/*
 * Koin factory that builds the logged-in check use case from the AccessTokenUseCase resolved in
 * the same scope.
 */
package com.jaldara.emea.main.di

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.common.usecases.GetIsUserLoggedInUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsUserLoggedInUseCaseProvider : Function2<Scope, ParametersHolder, GetIsUserLoggedInUseCaseImpl> {
    override fun invoke(scope: Scope, it: ParametersHolder): GetIsUserLoggedInUseCaseImpl {
        // Koin's get throws when no AccessTokenUseCase is bound, so that binding must be
        // registered before this factory runs.
        val accessTokenUseCase = scope.get<AccessTokenUseCase>()
        return GetIsUserLoggedInUseCaseImpl(
            accessTokenUseCase
        )
    }
}
