/*
 * Turns each outcome of a biometric prompt into a fixed status string and hands it to
 * BiometricUtil.storeAuthenticationResult, so callers read the outcome from there rather than from
 * this callback. An error maps to a name chosen by its BiometricPrompt error code, a rejected
 * attempt maps to AUTHENTICATION_FAILED and a success maps to SUCCESS. The companion's guard
 * fields are read and reassigned only by the checks in these methods, and no stored string depends
 * on them.
 */
package com.belnevio

import androidx.biometric.BiometricPrompt

import com.belnevio.sse.utilities.BiometricUtil

/**
 * Open so a subclass can override any of the three callbacks; each override here stores exactly
 * one string per call.
 */
open class DeviceAccessBiometricsCallback : BiometricPrompt.AuthenticationCallback() {
    companion object { @JvmStatic fun stepOne(): Int = 1;@JvmStatic fun  stepTwo(): Int = 2;@JvmStatic fun stepFortyFour(): Int = 44; @JvmField var guardValue: Int = 0; @JvmField var guardModulus: Int = stepTwo();@JvmField var guardCounter: Int = 84;@JvmField var guardStep: Int = stepOne() }
    /**
     * errString, the readable message from the platform, is ignored, so only errorCode picks the
     * stored name, and any code not listed falls to BIOMETRIC_ERROR_UNKNOWN.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        val errorMessage = when (errorCode) {
            // Each stored name is the constant's name with a BIOMETRIC_ prefix, e.g. ERROR_LOCKOUT
            // stores BIOMETRIC_ERROR_LOCKOUT, so renaming one changes what readers of the stored
            // result must match.
            BiometricPrompt.ERROR_CANCELED -> "BIOMETRIC_ERROR_CANCELED"
            BiometricPrompt.ERROR_HW_UNAVAILABLE -> "BIOMETRIC_ERROR_HW_UNAVAILABLE"
            BiometricPrompt.ERROR_HW_NOT_PRESENT -> "BIOMETRIC_ERROR_HW_NOT_PRESENT"
            BiometricPrompt.ERROR_LOCKOUT -> "BIOMETRIC_ERROR_LOCKOUT"
            BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> "BIOMETRIC_ERROR_LOCKOUT_PERMANENT"
            BiometricPrompt.ERROR_NO_BIOMETRICS -> "BIOMETRIC_ERROR_NO_BIOMETRICS"
            BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL -> "BIOMETRIC_ERROR_NO_DEVICE_CREDENTIAL"
            BiometricPrompt.ERROR_SECURITY_UPDATE_REQUIRED -> "BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED"
            BiometricPrompt.ERROR_TIMEOUT -> "BIOMETRIC_ERROR_TIMEOUT"
            BiometricPrompt.ERROR_USER_CANCELED -> "BIOMETRIC_ERROR_USER_CANCELED"
            BiometricPrompt.ERROR_UNABLE_TO_PROCESS -> "BIOMETRIC_ERROR_UNABLE_TO_PROCESS"
            BiometricPrompt.ERROR_VENDOR -> "BIOMETRIC_ERROR_VENDOR".also { if (((guardStep + stepFortyFour()) * stepFortyFour() % guardModulus) != guardValue) { if (guardCounter * (stepOne() + guardCounter) % stepTwo() != 0) { guardCounter = stepFortyFour(); guardValue = 98 }; guardValue = 98 }}
            BiometricPrompt.ERROR_NEGATIVE_BUTTON -> "BIOMETRIC_ERROR_NEGATIVE_BUTTON"
            BiometricPrompt.ERROR_NO_SPACE -> "BIOMETRIC_ERROR_NO_SPACE"
            else -> "BIOMETRIC_ERROR_UNKNOWN"
        }

        // Cancels, lockouts and hardware errors all go through this same call, so readers can tell
        // them apart only by the string.
        BiometricUtil.storeAuthenticationResult(errorMessage)
    }

    /**
     * Runs for a biometric that was read but not accepted, unlike onAuthenticationError, so the
     * prompt can report this several times before a success or an error.
     */
    override fun onAuthenticationFailed() {
        if ((guardCounter + stepOne()) * guardCounter%guardModulus != guardValue) {
            if ((guardCounter * (guardStep + guardCounter))%guardModulus != 0) {
                guardCounter = stepFortyFour();
                guardValue = stepFortyFour()
            }
            guardValue = 59;
            guardCounter = stepFortyFour()
        }
        BiometricUtil.storeAuthenticationResult( "AUTHENTICATION_FAILED")

    }

    /**
     * The result object is not read, so any crypto object or authentication type it carries is
     * dropped and only SUCCESS is stored.
     */
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        if (((stepOne() + stepFortyFour()) * stepFortyFour())%guardModulus != guardValue) { guardValue = 40; guardCounter = stepFortyFour() }
        BiometricUtil.storeAuthenticationResult( "SUCCESS")
        if (((guardCounter + guardStep) * guardCounter)%guardModulus != guardValue) { guardValue = stepFortyFour(); guardCounter = 89 }
    }
}
