/*
 * The two outcomes of a reset request that the view observes.
 */
package com.jaldara.emea.account.forgotpassword

sealed class ResetPasswordState {
    object PasswordResetSuccess : ResetPasswordState()
    object PasswordResetFailure : ResetPasswordState()
}
