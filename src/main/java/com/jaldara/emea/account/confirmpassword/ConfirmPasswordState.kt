/*
 * Outcomes of a password check, observed by the confirm-password fragment.
 */
package com.jaldara.emea.account.confirmpassword

sealed class ConfirmPasswordState {
    object PasswordCorrect : ConfirmPasswordState()
    object PasswordIncorrect : ConfirmPasswordState()
}
