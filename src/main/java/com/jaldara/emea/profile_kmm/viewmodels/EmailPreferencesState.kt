/*
 * Possible outcomes of an email preferences save, as reported to observers.
 */
package com.jaldara.emea.profile_kmm.viewmodels

sealed class EmailPreferencesState {
    object NeedVerification : EmailPreferencesState()
    object Success : EmailPreferencesState()
}
