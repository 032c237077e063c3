/*
 * Checks that the device supports weak biometric authentication, has a secure lock screen and has
 * biometrics enrolled, then shows a biometric prompt in the given activity. The returned result
 * only says that the prompt was started. The user's success or failure is delivered to the
 * DeviceAccessBiometricsCallback. Each failed check throws an InMobileException, which is turned
 * into a failed result.
 */
package com.belnevio.sse.core.api

import android.app.KeyguardManager
import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.DeviceAccessBiometricsCallback
import com.belnevio.InMobileException
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import java.util.concurrent.Executors

/**
 * @exclude
 */
internal class BiometricAuth(
    private val activity: FragmentActivity,
    private val callback: DeviceAccessBiometricsCallback,
    private val promptInfo: BiometricPrompt.PromptInfo) {

    private companion object {
        /**
         * Created on first use and shared by every instance, so all prompts run their callbacks on
         * the same single worker thread.
         */
        private val executor by lazy { Executors.newSingleThreadExecutor() }
    }

    /**
     * @exclude
     *
     * Prompts for biometric authentication in [activity].
     */
    suspend operator fun invoke(): InMobileResult<Boolean> {
        return try {
            // One executor is shared by all calls, so callback methods run on its worker thread,
            // not the main thread.
            val biometricPrompt = BiometricPrompt(activity, executor, callback)
            // This holds the canAuthenticate status code for BIOMETRIC_WEAK, not a manager object.
            // It is compared against the error constants below.
            val biometricManager =
                BiometricManager.from(MMECore.instance.appContext).canAuthenticate(
                        BiometricManager.Authenticators.BIOMETRIC_WEAK)
            // Hardware is checked first, so a device with no usable hardware gets code 1469 even
            // if nothing is enrolled.
            if (BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ==
                biometricManager ||
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ==
                biometricManager
            ) {
                throw InMobileException(
                    "HW_UNAVAILABLE_OR_UNSUPPORTED_DEVICE",
                    "1469",
                    "Biometric hardware is not available"
                )
            }

            // A null keyguard service is reported the same way as an unsecured lock screen, with
            // code 1470.
            val keyguardManager =
                (MMECore.instance.appContext.getSystemService(Context.KEYGUARD_SERVICE)
                    ?: throw InMobileException(
                        "LOCK_SCREEN_SECURITY_NOT_ENABLED",
                        "1470",
                        "Lock screen is not enabled"
                    )) as KeyguardManager
            if (!keyguardManager.isKeyguardSecure) {
                throw InMobileException(
                    "LOCK_SCREEN_SECURITY_NOT_ENABLED",
                    "1470",
                    "Lock screen is not enabled"
                )
            }

            // Enrollment is checked after the lock screen, so a device with neither gets 1470, not
            // 1471.
            if (BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ==
                biometricManager
            ) {
                throw InMobileException(
                    "NO_ENROLLED_BIOMETRIC",
                    "1471",
                    "There is no enrolled supported biometrics on the device"
                )
            }
            // authenticate only shows the prompt and returns, so the result below does not wait
            // for the user.
            biometricPrompt.authenticate(promptInfo)
            InMobileResult(true,true)
        } catch (ime: InMobileException) {
            // Only InMobileException is caught. Any other exception from the prompt or the
            // managers reaches the caller.
            InMobileResult(false,false, ime)
        }
    }
}
