/*
 * Passcode screen that, when opened to unlock the app with fingerprint enabled on its host, asks
 * for biometrics as soon as the view exists. Success unlocks through the host, and failure forces
 * the soft keyboard up. Prompting comes from the delegated BiometricHandlerImpl.
 */
package com.jaldara.emea.settings.passcode

import android.os.Bundle
import android.view.View
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.domain.models.passcode.PasscodeAction
import com.jaldara.emea.utils.BiometricHandler
import com.jaldara.emea.utils.BiometricHandlerImpl
import com.jaldara.emea.utils.KeyboardUtil

class PasscodeWithBiometricsFragment : PasscodeFragment(), BiometricHandler by BiometricHandlerImpl() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (passcodeAction == PasscodeAction.UNLOCK_APP) {
            // With no host the call yields null, and orFalse treats that as disabled, so no prompt
            // appears.
            if (fragmentHost?.isFingerprintEnabled().orFalse()) {
                activity?.let {
                    requestFingerprint(
                        context = it,
                        onSuccess = { fragmentHost?.unlockWithBiometrics() },
                        onFailure = { KeyboardUtil.forceShowSoftKeyboard(it) }
                    )
                }
            }
        }
    }

}
