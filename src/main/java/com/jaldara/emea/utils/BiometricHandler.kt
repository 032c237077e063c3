/*
 * Declares fingerprint and biometric prompting with success and failure callbacks, plus
 * availability checks.
 */
package com.jaldara.emea.utils

import android.content.Context
import androidx.fragment.app.FragmentManager

interface BiometricHandler {
    fun requestFingerprint(context: Context, onSuccess: () -> Unit, onFailure: () -> Unit)
    fun isBiometricAvailable(context: Context): Boolean
    fun requestBiometric(
        context: Context,
        fragmentManager: FragmentManager,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    )
    /**
     * Returns a raw status code rather than a Boolean.
     */
    fun isFingerprintAvailable(context: Context): Int
}
