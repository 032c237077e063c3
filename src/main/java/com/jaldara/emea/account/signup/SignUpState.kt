/*
 * Sealed sign-up results: a Failure wrapping a Throwable, Success, or NeedVerification.
 */
package com.jaldara.emea.account.signup

sealed class SignUpState {
    class Failure(val error: Throwable) : SignUpState()
    object Success : SignUpState()
    object NeedVerification : SignUpState()
}
