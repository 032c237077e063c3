package com.jaldara.emea.common.usecases

import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.utils.isNotNullOrBlank

/**
 * UseCase implementation which returns the user status following this logic:
 * - If a user-specific token is present, the user is considered logged in
 * - Else, it is logged out.
 */
class GetIsUserLoggedInUseCaseImpl(
    private val accessTokenUseCase: AccessTokenUseCase
) : GetIsUserLoggedInUseCase {

    /**
     * Any exception while fetching the user token reports the user as logged out, as does a null
     * or blank token.
     */
    override suspend fun invoke(param: Unit): Boolean = runCatching {
        accessTokenUseCase.invoke(
            AccessTokenUseCase.Params(
                type = TokenType.USER,
                url = "GetIsUserLoggedInUseCaseImpl"
            )
        )
    }.fold(
        onSuccess = { it.isNotNullOrBlank() },
        onFailure = { false }
    )
}
