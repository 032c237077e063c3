/*
 * Contract with a single suspending call that answers isUserLoggedIn as a Boolean.
 */
package com.jaldara.emea.base_kmm.common.usecases

interface AuthManager {

    suspend fun isUserLoggedIn(): Boolean

}
