/*
 * Implements AuthManager by handing the login-state check to AuthenticationRepository unchanged.
 */
package com.jaldara.emea.auth.data

import com.jaldara.emea.base_kmm.common.usecases.AuthManager

class AuthManagerImpl(
    private val authenticationRepository: AuthenticationRepository
): AuthManager {

    override suspend fun isUserLoggedIn() = authenticationRepository.isUserLoggedIn()
}
