/*
 * Sealed sign-in results: Success carries an SVC flag, Empty carries nothing.
 */
package com.jaldara.emea.account.signin

sealed class LoginState {
    data class Success(
        val hasSvc: Boolean
    ) : LoginState()
    object Empty : LoginState()
}
