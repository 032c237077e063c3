/*
 * Runs the passcode flow for one PasscodeAction, which it reads from the launching intent. It
 * chooses the first PasscodeFragment, and each later step follows the fragments' PasscodeHost
 * callbacks while the view model checks and stores pins. Unlock paths finish directly and set no
 * result. Only an emission of passCodeUpdate sets RESULT_OK before finishing. While the screen is
 * resumed, the app lock helper is told it is on the lock screen. For UNLOCK_APP the back button
 * does nothing.
 */
package com.jaldara.emea.settings.passcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.domain.models.passcode.PasscodeAction
import com.jaldara.emea.ui.activities.CollapsibleToolbarNavigationActivity
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.jaldara.emea.ui.dialogs.alertdialog.DialogGuest
import com.jaldara.emea.utils.BundleUtil
import com.jaldara.emea.utils.extensions.setLightNavigationBar
import com.jaldara.emea.utils.extensions.setLightStatusBar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PasscodeActivity : CollapsibleToolbarNavigationActivity(), PasscodeHost {

    private lateinit var passcodeAction: PasscodeAction

    /**
     * False only for UNLOCK_APP; onBackPressed reads it.
     */
    private var canClose = false
    /**
     * True when a change begins by verifying the existing pin. The value is passed on to the
     * fragment for the confirm step.
     */
    private var isChangePasscode = false

    override val viewModel: PasscodeViewModel by viewModel()
    private val telemetryClient: TelemetryClient by inject(KMMDiConstants.TELEMETRY_CLIENT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLightStatusBar()
        setLightNavigationBar()


        passcodeAction = BundleUtil.getMandatoryBundleValue(
            intent.extras,
            KEY_PASSCODE_ACTION
        ) as PasscodeAction

        canClose = passcodeAction != PasscodeAction.UNLOCK_APP

        // If a fragment with this tag already exists, the first step is not pushed again.
        if (supportFragmentManager.findFragmentByTag("PasscodeFragment") == null) {
            // With a passcode set, a change first asks for the current pin
            // (CHANGE_PASSCODE_UNLOCK_APP). Any other case starts directly with the requested
            // action.
            if (viewModel.isPasscodeEnabled && passcodeAction == PasscodeAction.CHANGE_PASSCODE) {
                isChangePasscode = true
                navigateTo(
                    PasscodeFragment.newInstance(PasscodeAction.CHANGE_PASSCODE_UNLOCK_APP, true),
                    false
                )
            } else {
                isChangePasscode = false
                navigateTo(PasscodeFragment.newInstance(passcodeAction, false), false)
            }
        }

        // Shows the warning on opening when the stored count is exactly 1, not only when the view
        // model signals it later.
        if (passcodeAction == PasscodeAction.UNLOCK_APP && viewModel.getUserUnlockAttemptCountBlocking() == 1)
            showSingleAttemptWarning()
    }

    override fun observeData() {
        super.observeData()
        with(viewModel) {
            // Shows the same warning whenever the view model signals a single attempt left.
            getSingleAttemptWarning().observe(this@PasscodeActivity, Observer { showSingleAttemptWarning() })
            passCodeUpdate.observe(this@PasscodeActivity) { onPasscodeUpdated() }
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is BasePasscodeFragment) {
            fragment.setFragmentHost(this)
        }
    }

    override fun onResume() {
        // The flag is true only between onResume and onPause, so it follows whether this screen is
        // in front.
        appLockHelper.setIsOnLockScreen(true)
        super.onResume()
    }

    override fun onPause() {
        appLockHelper.setIsOnLockScreen(false)
        super.onPause()
    }

    private fun onPasscodeUpdated(): Unit {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Telemetry is recorded for every attempt, before the outcome is known. The view model's
     * result is returned unchanged. On success, CHANGE_PASSCODE moves on to entering a new pin,
     * and every other action finishes without setting a result.
     */
    override fun unlock(pin: String): Boolean {
        telemetryClient.trackEvent(TelemetryEvents.PASSCODE_UNLOCK)
        return viewModel.unlock(pin).apply {
            if (this) {
                if (passcodeAction == PasscodeAction.CHANGE_PASSCODE) {
                    navigateTo(
                        PasscodeFragment.newInstance(PasscodeAction.CHANGE_PASSCODE, false),
                        false
                    )
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Finishes straight after the view model call and sets no result.
     */
    override fun unlockWithBiometrics() {
        telemetryClient.trackEvent(TelemetryEvents.BIOMETRIC)
        viewModel.unlockWithBiometrics()
        finish()
    }

    /**
     * Only reports the view model's result; it neither navigates nor finishes.
     */
    override fun removeLock(pin: String): Boolean {
        telemetryClient.trackEvent(TelemetryEvents.PASSCODE_REMOVE)
        return viewModel.removePassCode(pin)
    }

    /**
     * The first entry is kept in unconfirmedPassCode, then a confirm step is shown whose input
     * goes through confirmChangePin.
     */
    override fun changePin(pin: String) {
        telemetryClient.trackEvent(TelemetryEvents.PASSCODE_CHANGE)
        viewModel.unconfirmedPassCode = pin
        navigateTo(
            PasscodeFragment.newInstance(
                PasscodeAction.CONFIRM_PASSCODE_CHANGE,
                isChangePasscode
            ), false
        )
    }

    /**
     * Does not finish by itself; the activity closes only when passCodeUpdate emits.
     */
    override fun confirmChangePin(pin: String): Boolean {
        return viewModel.confirmChangePassCode(pin)
    }

    private fun showSingleAttemptWarning() {
        showAlert(AlertDialogModel(
            R.id.alert_id_passcode_warning,
            R.string.Passcode_OneAttemptLeft_Alert_Title,
            R.string.Passcode_OneAttemptLeft_Alert_Description,
            R.string.Passcode_Warning_OK_Label
        ))
    }

    override fun onDialogResult(result: DialogGuest.DialogResult, alertId: Int) {
        // The single attempt warning needs no handling
        if (alertId != R.id.alert_id_passcode_warning) {
            super.onDialogResult(result, alertId)
        }
    }

    override fun onBackPressed() {
        // Back presses are ignored when canClose is false, which is the UNLOCK_APP case.
        if (canClose) super.onBackPressed()
    }

    companion object {

        const val KEY_PASSCODE_ACTION = "key_passcodeAction"

        /**
         * Puts the action under KEY_PASSCODE_ACTION, where onCreate reads it back.
         */
        fun newInstance(context: Context, action: PasscodeAction): Intent =
            Intent(context, PasscodeActivity::class.java).apply {
                putExtra(KEY_PASSCODE_ACTION, action)
            }
    }
}
