/*
 * Runs a four-digit passcode screen that unlocks the app, removes the lock, or sets, changes and
 * confirms a passcode, depending on the PasscodeAction argument. Numpad taps append a digit to a
 * hidden text input, and its TextWatcher passes only the newest digit to setPasscode. setPasscode
 * grows the in-memory passcode and fills one pin circle per digit. At four digits,
 * handlePasscodeEntered hands the code to fragmentHost. A failure shakes and empties the circles
 * and clears the passcode. isTypingBlocked is set while a full code is being handled and is
 * cleared on the failure paths and after each confirmation attempt.
 */
package com.jaldara.emea.settings.passcode

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.jaldara.emea.R
import com.jaldara.emea.databinding.FragmentPasscodeBinding
import com.jaldara.emea.domain.models.passcode.PasscodeAction
import com.jaldara.emea.glassbox.GlassboxConfig
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.common.ToolbarNavigationType
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.jaldara.emea.ui.dialogs.alertdialog.DialogGuest
import com.jaldara.emea.utils.BundleUtil
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.util.Locale

open class PasscodeFragment : BasePasscodeFragment(), DialogGuest {

    companion object {

        /**
         * Builds a PasscodeWithBiometricsFragment whose arguments carry the action and the
         * isChangePasscode flag, which onCreate reads back.
         */
        fun newInstance(passcodeAction: PasscodeAction, isChangePasscode: Boolean): PasscodeFragment =
            PasscodeWithBiometricsFragment().apply {
                arguments =
                    Bundle().apply {
                        putSerializable(KEY_PASSCODE_ACTION, passcodeAction)
                        putBoolean(KEY_CONFIRM_PASSCODE_PAGE_TYPE, isChangePasscode)
                    }
            }

        private const val KEY_PASSCODE_ACTION = "key_passcodeAction"
        private const val KEY_CONFIRM_PASSCODE_PAGE_TYPE = "key_confirm_passcode_page_type"
        private const val KEY_PASSCODE = "key_passcode"
        /**
         * MIN_CHAR and MAX_CHAR bound the passcode length to 0..4, and MAX_CHAR also matches the
         * four pin circles. MAX_PASS_CONFIRMATION_ATTEMPTS is the mismatch count at which
         * confirmation gives up.
         */
        private const val MIN_CHAR = 0
        private const val MAX_CHAR = 4
        private const val MAX_PASS_CONFIRMATION_ATTEMPTS = 6
    }

    /**
     * Scoped to the activity, so this view model is shared with the host activity rather than
     * owned by the fragment.
     */
    override val viewModel: PasscodeViewModel by activityViewModel()

    override val layoutRes = R.layout.fragment_passcode

    override val toolbarTitle
        get() = getString(R.string.Passcode_Header_Title)

    /**
     * The unlock screen shows no toolbar navigation, so it cannot be backed out of; every other
     * action gets a back arrow.
     */
    override val navigationType
        get() =
            if (passcodeAction == PasscodeAction.UNLOCK_APP) {
                ToolbarNavigationType.NONE
            } else {
                ToolbarNavigationType.BACK
            }

    protected var passcodeAction: PasscodeAction? = null

    private var isChangePasscode = false // flag to see if Confirm passcode page is new/old passcode is being changed
    /**
     * Only the CONFIRM_PASSCODE_CHANGE branch increments this count, once per mismatched
     * four-digit entry.
     */
    private var confirmationAttempts = 0

    private val binding: FragmentPasscodeBinding by viewBindingFragment { FragmentPasscodeBinding.bind(it.requireView()) }

    /**
     * The index in pinViews is the digit position, so the circle for the n-th typed digit is
     * pinViews[n - 1].
     */
    private val pinViews = ArrayList<ImageView>()
    private val numpadMap = hashMapOf<Int, Int>()

    /**
     * Holds the digits typed so far, between 0 and MAX_CHAR characters. It is kept apart from the
     * hidden input's text, which keeps growing.
     */
    @Transient
    private var passcode = ""
    /**
     * True while a completed code is being checked; onTextChanged drops new digits until it is
     * cleared.
     */
    private var isTypingBlocked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GlassboxConfig.mask(PasscodeFragment::class.java.simpleName)
        retainInstance = true
        // The action is mandatory and is read from the arguments only.
        passcodeAction = BundleUtil.getMandatoryBundleValue(arguments, KEY_PASSCODE_ACTION)
        isChangePasscode = BundleUtil.getArg(savedInstanceState, arguments, KEY_CONFIRM_PASSCODE_PAGE_TYPE, false)
        // A partly typed passcode can come back from saved state, and onViewCreated then refills
        // one circle per restored digit.
        passcode = BundleUtil.getArg<String>(savedInstanceState, arguments, KEY_PASSCODE).orEmpty()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(KEY_PASSCODE_ACTION, passcodeAction)
        outState.putString(KEY_PASSCODE, passcode)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing first stops a recreated view from appending a second set of circles, which
        // would break the index-to-position mapping.
        pinViews.clear()
        pinViews.add(binding.fragmentPasscodeCodeOne)
        pinViews.add(binding.fragmentPasscodeCodeTwo)
        pinViews.add(binding.fragmentPasscodeCodeThree)
        pinViews.add(binding.fragmentPasscodeCodeFour)

        // Without a context the fragment is detached, so the listeners, titles and numpad are not
        // set up at all.
        context ?: return

        // restore the pin if passcode was typed
        (0 until passcode.length).forEach { index ->
            updatePinViewImage(pinViews[index], R.drawable.passcode_circle_filled)
        }

        // The hidden input starts empty on each view creation, because restored digits live in
        // passcode rather than in the input text.
        binding.passcodeInput.setText("")
        binding.passcodeInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    if (isTypingBlocked) return
                    // count > 0 means characters were inserted, so clearing the text with
                    // setText("") passes nothing on. For example, text "12" after tapping 2 gives
                    // substring(1, 2) = "2". A non-digit last character throws
                    // NumberFormatException, which is ignored.
                    if (count > 0) {
                        try {
                            val number = s.toString().substring(s.length - 1, s.length).toInt()
                            setPasscode(number)
                        } catch (e: NumberFormatException) {
                        }
                    }
                }

                override fun afterTextChanged(editable: Editable) {}
            },
        )

        // Only REMOVE_PASSCODE and UNLOCK_APP offer the forgot button. For CHANGE_PASSCODE, a true
        // isChangePasscode shows the old-passcode title and false shows the new-passcode title.
        when (passcodeAction) {
            PasscodeAction.REMOVE_PASSCODE, PasscodeAction.UNLOCK_APP -> {
                binding.btnForgotPasscode.show()
                binding.fragmentPasscodeTitle.setText(R.string.Passcode_EnterPasscode_Title)
            }

            PasscodeAction.ENABLE_PASSCODE -> {
                binding.btnForgotPasscode.hide()
                binding.fragmentPasscodeTitle.setText(R.string.Passcode_Setup_Title)
            }

            PasscodeAction.CHANGE_PASSCODE -> {
                binding.btnForgotPasscode.hide()
                binding.fragmentPasscodeTitle.setText(if (isChangePasscode) R.string.Passcode_Edit_OldPasscode_Title else R.string.Passcode_Edit_NewPasscode_Title)
            }

            PasscodeAction.CHANGE_PASSCODE_UNLOCK_APP -> {
                binding.btnForgotPasscode.hide()
                binding.fragmentPasscodeTitle.setText(R.string.Passcode_Edit_OldPasscode_Title)
            }

            PasscodeAction.CONFIRM_PASSCODE_CHANGE -> {
                binding.btnForgotPasscode.hide()
                binding.fragmentPasscodeTitle.setText(R.string.Passcode_ConfirmPasscode_Title)
            }

            else -> Unit
        }

        binding.btnForgotPasscode.setOnSingleClickListener {
            onForgotPasscodeButtonClick()
        }

        setupNumpad()
    }

    /**
     * Maps each numpad button id to its digit, so one shared listener can serve all ten buttons.
     */
    private fun setupNumpad() {
        numpadMap[R.id.btnNumpad0] = 0
        numpadMap[R.id.btnNumpad1] = 1
        numpadMap[R.id.btnNumpad2] = 2
        numpadMap[R.id.btnNumpad3] = 3
        numpadMap[R.id.btnNumpad4] = 4
        numpadMap[R.id.btnNumpad5] = 5
        numpadMap[R.id.btnNumpad6] = 6
        numpadMap[R.id.btnNumpad7] = 7
        numpadMap[R.id.btnNumpad8] = 8
        numpadMap[R.id.btnNumpad9] = 9

        val numpadListener =
            View.OnClickListener {
                if (numpadMap.containsKey(it.id)) {
                    // Appending rather than replacing makes the watcher see an insertion whose
                    // last character is the tapped digit.
                    binding.passcodeInput.setText(binding.passcodeInput.text.toString() + numpadMap[it.id].toString())
                }
            }

        val deleteListener =
            View.OnClickListener {
                deletePasscode()
            }

        binding.btnNumpad0.setOnClickListener(numpadListener)
        binding.btnNumpad1.setOnClickListener(numpadListener)
        binding.btnNumpad2.setOnClickListener(numpadListener)
        binding.btnNumpad3.setOnClickListener(numpadListener)
        binding.btnNumpad4.setOnClickListener(numpadListener)
        binding.btnNumpad5.setOnClickListener(numpadListener)
        binding.btnNumpad6.setOnClickListener(numpadListener)
        binding.btnNumpad7.setOnClickListener(numpadListener)
        binding.btnNumpad8.setOnClickListener(numpadListener)
        binding.btnNumpad9.setOnClickListener(numpadListener)
        // Delete goes straight to deletePasscode and does not touch the hidden input text.
        binding.btnNumpadBack.setOnClickListener(deleteListener)
    }

    private fun onForgotPasscodeButtonClick() {
        // The alert's answer comes back through onDialogResult, where it is matched by this
        // alertId.
        fragmentHost.showAlert(
            AlertDialogModel(
                alertId = R.id.alert_id_forgot_passcode_logout,
                titleId = R.string.Passcode_ForgotPasscode_Confirmation_Title,
                messageId = R.string.Passcode_ForgotPasscode_Confirmation_Description,
                primaryButton = R.string.Passcode_SignOut_Confirm_Label,
                secondaryButton = R.string.Passcode_ForgotConfirm_Cancel_Label,
            ),
        )
    }

    override fun onDialogResult(
        result: DialogGuest.DialogResult,
        alertId: Int,
    ) {
        super.onDialogResult(result, alertId)

        when {
            // Only the primary button of the forgot-passcode alert logs out; any other dialog or
            // button does nothing here.
            alertId == R.id.alert_id_forgot_passcode_logout && result == DialogGuest.DialogResult.PRIMARY -> {
                viewModel.logout(true)
            }
        }
    }

    @Synchronized
    private fun setPasscode(number: Int) {
        // Typing is blocked before the length check so that no digit is taken while a full code is
        // being handled.
        isTypingBlocked = true
        (this.passcode.length).let {
            // With length 3, the digit is appended and pinViews[3] is filled. The length becomes
            // 4, so handlePasscodeEntered runs and typing stays blocked until a handler path
            // clears it.
            if (it < MAX_CHAR) {
                this.passcode += number.toString()
                updatePinViewImage(pinViews[it], R.drawable.passcode_circle_filled)
            }
        }

        if (this.passcode.length == MAX_CHAR) {
            handlePasscodeEntered()
        } else {
            isTypingBlocked = false
        }
    }

    @Synchronized
    private fun deletePasscode() {
        (this.passcode.length).let {
            // Does nothing on an empty passcode. For "123", the passcode becomes "12" and
            // pinViews[2] is emptied. isTypingBlocked is not checked here.
            if (it > MIN_CHAR) {
                passcode = this.passcode.subSequence(MIN_CHAR, it - 1).toString()
                updatePinViewImage(pinViews[it - 1], R.drawable.passcode_circle_empty)
            }
        }
    }

    private fun handlePasscodeEntered() {
        when (passcodeAction) {
            PasscodeAction.REMOVE_PASSCODE -> {
                // A failed removal leads to the delayed attempts-left message. On success the code
                // is left in place and typing stays blocked.
                if (!fragmentHost.removeLock(passcode)) {
                    updatePasscodeAttempt()
                }
            }

            PasscodeAction.UNLOCK_APP, PasscodeAction.CHANGE_PASSCODE_UNLOCK_APP -> {
                if (!fragmentHost.unlock(passcode)) {
                    updatePasscodeAttempt()
                }
            }

            PasscodeAction.ENABLE_PASSCODE, PasscodeAction.CHANGE_PASSCODE -> {
                // The new code is passed on without any reset or unblocking on this path.
                fragmentHost.changePin(passcode)
            }

            PasscodeAction.CONFIRM_PASSCODE_CHANGE -> {
                val confirmedChange = fragmentHost.confirmChangePin(passcode)
                if (!confirmedChange) {
                    binding.fragmentPasscodeTitle.text = getString(R.string.Passcode_Confirmation_NotSameError_Label)
                    confirmationAttempts += 1

                    // The sixth mismatch finishes the activity, and earlier mismatches empty the
                    // circles so the user can retry. Typing is unblocked just after either
                    // outcome.
                    if (confirmationAttempts == MAX_PASS_CONFIRMATION_ATTEMPTS) {
                        activity?.finish()
                    } else {
                        startPinFailedFlow()
                    }
                }
                isTypingBlocked = false
            }

            else -> Unit
        }
    }

    private fun updatePasscodeAttempt() {
        // The reset waits 350 ms, so the fourth filled circle shows briefly before the shake.
        // Typing is unblocked even when the activity has gone.
        binding.fragmentPasscodeTitle.postDelayed(
            {
                if (activity != null) {
                    val currentAttempts = viewModel.getUserUnlockAttemptCountBlocking()
                    // Locale.US fixes how the remaining-attempts number is formatted into the
                    // label.
                    binding.fragmentPasscodeTitle.text = String.format(Locale.US, getString(R.string.Passcode_AttemtsLeft_Label), currentAttempts)
                    startPinFailedFlow()
                }
                isTypingBlocked = false
            },
            350L,
        )
    }

    private fun startPinFailedFlow() {
        // Every circle runs the shake animation. The circles are emptied and the passcode cleared
        // straight away, without waiting for the shake to end.
        AnimationUtils.loadAnimation(context, R.anim.shake_anim).also { hyperspaceJumpAnimation ->
            pinViews.forEach {
                it.startAnimation(hyperspaceJumpAnimation)
            }
        }

        pinViews.forEach {
            updatePinViewImage(it, R.drawable.passcode_circle_empty)
        }

        passcode = ""
    }

    private fun updatePinViewImage(
        pinView: ImageView,
        @DrawableRes drawableId: Int,
    ) {
        // Returns early when the fragment is detached, because requireContext would throw.
        context ?: return
        pinView.setImageDrawable(ContextCompat.getDrawable(requireContext(), drawableId))
    }
}
