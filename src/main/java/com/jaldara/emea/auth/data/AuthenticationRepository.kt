/*
 * Declares the suspend contract for reading, fetching and refreshing tokens, checking login state,
 * and logging in or out; getUserToken and refreshUserToken may return null.
 */
package com.jaldara.emea.auth.data

import com.jaldara.emea.auth.models.TokenDTO

interface AuthenticationRepository {
    suspend fun getUserToken(): TokenDTO?

    suspend fun getOrFetchAuthenticationToken(): TokenDTO
    suspend fun refreshAuthenticationToken(): TokenDTO
    suspend fun refreshUserToken(): TokenDTO?

    suspend fun isUserLoggedIn(): Boolean

    suspend fun login(email: String, password: String)
    suspend fun logout()
}
