/*
 * Declares suspendable storage for separate user and app tokens; each can be set, read as
 * nullable, or deleted.
 */
package com.jaldara.emea.auth.data

import com.jaldara.emea.auth.models.TokenDTO

interface AuthDao {
    suspend fun setUserToken(tokenVO: TokenDTO)
    suspend fun getUserToken(): TokenDTO?
    suspend fun deleteUserToken()

    suspend fun setAppToken(tokenVO: TokenDTO)
    suspend fun getAppToken(): TokenDTO?
    suspend fun deleteAppToken()
}
