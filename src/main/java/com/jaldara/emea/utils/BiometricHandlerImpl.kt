/*
 * Asks the user to authenticate with a biometric and reports the outcome through onSuccess or
 * onFailure callbacks. requestBiometric first checks availability through BiometricManager. If
 * biometrics are unavailable it fails at once; otherwise it shows an explanatory dialog whose
 * confirm button starts requestFingerprint. On API 28 and later, requestFingerprint uses the
 * platform BiometricPrompt. Below that, it uses FingerprintManager together with a custom dialog
 * that shows retry feedback.
 */
package com.jaldara.emea.utils

import android.content.Context
import android.hardware.biometrics.BiometricPrompt
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.jaldara.emea.R
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class BiometricHandlerImpl : BiometricHandler {

    companion object {
        /**
         * A single-thread executor shared by all instances and created on the first API 28+
         * request. The prompt's callbacks, including the negative button, run on this thread and
         * not on the main thread.
         */
        private val promptExecutor: Executor by lazy { Executors.newSingleThreadExecutor() }
    }

    override fun requestFingerprint(context: Context, onSuccess: () -> Unit, onFailure: () -> Unit) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val executor: Executor = promptExecutor
            val cancellationSignal = android.os.CancellationSignal()
            val biometricPrompt = BiometricPrompt.Builder(context)
                .setTitle(context.getString(R.string.fingerprint_dialog_touch_sensor))
                .setNegativeButton(
                    context.getString(R.string.Biometrics_CTA_Cancel_Label),
                    executor
                ) { _, _ -> onFailure.invoke() }
                .build()
            // onAuthenticationFailed is not overridden, so a failed match leaves the prompt open
            // for another attempt. Only an error or the negative button reports onFailure.
            biometricPrompt.authenticate(cancellationSignal, executor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                    super.onAuthenticationError(errorCode, errString)
                    onFailure()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    onSuccess()
                }
            })
        } else {
            val fingerprintManager =
                context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
            val cancellationSignal = android.os.CancellationSignal()
            val alertDialog =
                AlertDialog.Builder(context, R.style.RoundedDialog)
                    .setView(R.layout.alert_dialog_fingerprint)
                    .show()

            // The dialog's close button stops the sensor through the shared cancellation signal
            // before dismissing the dialog. The view lookups can only succeed after show() has
            // inflated the layout.
            val dismissButton: Button? = alertDialog.findViewById(R.id.alert_dialog_close)
            dismissButton?.setOnClickListener {
                cancellationSignal.cancel()
                alertDialog.dismiss()
            }

            val messageTextView: TextView? =
                alertDialog.findViewById(R.id.subtitle)
            // The call uses no crypto object, flags set to 0 and a null handler.
            fingerprintManager.authenticate(null, cancellationSignal, 0, object :
                FingerprintManager.AuthenticationCallback() {
                // On an error the dialog is closed and the sensor released before failure is
                // reported.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                    super.onAuthenticationError(errorCode, errString)
                    alertDialog.dismiss()
                    cancellationSignal.cancel()
                    onFailure()
                }

                // A rejected finger leaves authentication running. The subtitle changes to the
                // retry text in red, so the user can try again within the same dialog.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    messageTextView?.text = context.getString(R.string.Settings_Biometrics_Retry_Label)
                    messageTextView?.setTextColor(ContextCompat.getColor(context, R.color.red400))
                }

                override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    alertDialog.dismiss()
                    onSuccess()
                    cancellationSignal.cancel()
                }
            }, null)
        }
    }

    /**
     * Returns BiometricManager's status code from canAuthenticate(), such as BIOMETRIC_SUCCESS.
     */
    override fun isFingerprintAvailable(context: Context): Int =
        BiometricManager.from(context).canAuthenticate()

    /**
     * Any status other than BIOMETRIC_SUCCESS counts as unavailable, for example when no biometric
     * is enrolled.
     */
    override fun isBiometricAvailable(context: Context): Boolean =
        isFingerprintAvailable(context) == BiometricManager.BIOMETRIC_SUCCESS

    override fun requestBiometric(
        context: Context,
        fragmentManager: FragmentManager,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // When biometrics are unavailable, onFailure runs at once and no dialog is shown.
        if (isBiometricAvailable(context)) {
            val alertDialog = com.jaldara.emea.ui.dialogs.alertdialog.AlertDialog.newInstance(
                AlertDialogModel(
                    R.id.alert_id_request_biometric,
                    R.string.SignIn_BiometricPermission_Title,
                    R.string.SignIn_BiometricPermission_Description,
                    R.string.SignIn_BiometricPermission_ConfirmButton_Label,
                    R.string.SignIn_BiometricPermission_CancelButton_Label,
                    R.drawable.fingerprint
                )
            )
            // The confirm button reuses the same callbacks, so the caller receives a single
            // outcome from the fingerprint step.
            alertDialog.setOnPrimaryButtonClickListener {
                requestFingerprint(context, onSuccess, onFailure)
            }
            // The secondary button and cancelling the dialog both count as failure.
            alertDialog.setOnSecondaryButtonClickListener { onFailure() }
            alertDialog.setOnCancelListener { onFailure() }
            alertDialog.show(fragmentManager)
        } else {
            onFailure()
        }
    }
}
