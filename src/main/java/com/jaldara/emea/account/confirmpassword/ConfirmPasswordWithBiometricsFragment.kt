/*
 * Adds a fingerprint shortcut to the password confirmation screen; when the host reports
 * fingerprint enabled, a prompt opens with the form.
 */
package com.jaldara.emea.account.confirmpassword

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.View
import com.jaldara.emea.utils.BiometricHandler
import com.jaldara.emea.utils.BiometricHandlerImpl
import com.jaldara.emea.utils.security.applock.AppLockHost

class ConfirmPasswordWithBiometricsFragment : ConfirmPasswordFragment(), BiometricHandler by BiometricHandlerImpl() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // The cast throws ClassCastException if the host is not an AppLockHost. On success
            // finishActivity gets RESULT_OK; the empty failure callback leaves the password form
            // in place.
            if ((host as AppLockHost).isFingerprintEnabled())
                requestFingerprint(it, { finishActivity(RESULT_OK) }, {})
        }
    }
}
