/*
 * Turns a requested token type into an access token string by calling one of four repository
 * methods, which read, fetch or refresh a user or user-or-app token.
 */
package com.jaldara.emea.auth.usecases

import com.jaldara.emea.auth.data.AuthenticationRepository
import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase
import com.jaldara.emea.base_kmm.common.usecases.TokenType
import com.jaldara.emea.base_kmm.utils.orThrowNPE

internal class AccessTokenUseCaseImpl(
    private val authenticationRepository: AuthenticationRepository,
) : AccessTokenUseCase {

    override suspend fun invoke(param: AccessTokenUseCase.Params): String {
        // As an expression this when must cover every TokenType, so a new enum value won't compile
        // without its own branch.
        val tokenDTO = when (param.type) {
            TokenType.USER -> authenticationRepository.getUserToken()
            TokenType.REFRESH_USER -> authenticationRepository.refreshUserToken()
            TokenType.USER_OR_APP -> authenticationRepository.getOrFetchAuthenticationToken()
            TokenType.REFRESH_USER_OR_APP -> authenticationRepository.refreshAuthenticationToken()
        }
        return tokenDTO?.accessToken.orThrowNPE()
    }

}
