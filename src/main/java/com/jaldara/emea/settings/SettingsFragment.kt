/*
 * Drives the account settings screen: it binds view-model LiveData (email, name, inbox preference,
 * onboarding and payment flags) to views, and routes each row's click to an activity, a web page
 * or a method on the host. The passcode and fingerprint switches mirror state held by the host
 * rather than by the views. The passcode switch is resynced on every resume, and its
 * turn-off/change menu reports back through onBottomSheetItemSelected. Enabling fingerprint goes
 * through a password-confirmation activity registered in onViewCreated, whose Boolean result is
 * written to the AppLockHost and the switch. Biometric checks are delegated to a
 * BiometricHandlerImpl, and sign-out confirmation comes back through onDialogResult.
 */
package com.jaldara.emea.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.rentefen.androidtweaks.MMAndroidTweaks
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.common.util.startIntentWithActionCatching
import com.jaldara.emea.domain.models.account.AccountScreen
import com.jaldara.emea.domain.models.passcode.PasscodeAction
import com.jaldara.emea.features.main.MainHost
import com.jaldara.emea.features.profile.history.HistoryActivity
import com.jaldara.emea.glassbox.GlassboxConfig
import com.jaldara.emea.settings.databinding.FragmentSettingsBinding
import com.jaldara.emea.settings.passcode.PasscodeActivity
import com.jaldara.emea.settings.webview.WebviewActivity
import com.jaldara.emea.ui.ActivityContractFactory
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.activities.BaseActivity
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialog
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.jaldara.emea.ui.dialogs.alertdialog.DialogGuest
import com.jaldara.emea.ui.fragments.BaseFragment
import com.jaldara.emea.ui.fragments.GuestFragment
import com.jaldara.emea.ui.widgets.bottomsheetmenu.BottomSheetMenu
import com.jaldara.emea.utils.BiometricHandler
import com.jaldara.emea.utils.BiometricHandlerImpl
import com.jaldara.emea.utils.extensions.copyText
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.showIf
import com.jaldara.emea.utils.extensions.toast
import com.jaldara.emea.utils.security.applock.AppLockHost
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : GuestFragment<MainHost>(),
        BottomSheetMenu.BottomSheetItemSelectListener, DialogGuest, BiometricHandler {

    companion object {
        /**
         * An item id of 0 matches no menu entry; onBottomSheetItemSelected handles it only by
         * resyncing the passcode switch from the host.
         */
        private const val UNKNOWN_ID = 0
    }

    /**
     * The four BiometricHandler overrides at the bottom all forward to this instance.
     */
    private val biometricHandler = BiometricHandlerImpl()

    override val viewModel: SettingsViewModel by viewModel()
    private val marketConfiguration by inject<MarketConfiguration>()

    override val layoutRes: Int = R.layout.fragment_settings

    val binding by viewBindingFragment(FragmentSettingsBinding::bind)

    /**
     * The toolbar's icon and back handling are set up by hand in onViewCreated instead.
     */
    override val needToSetupToolbarOnCreate: Boolean = false

    /**
     * Null until onViewCreated registers it; startPasswordActivity uses a safe call, so a launch
     * attempted before registration does nothing.
     */
    private var accountScreenLauncher: ActivityResultLauncher<AccountScreen>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GlassboxConfig.mask(javaClass.simpleName)
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
     * added again for a recreated view.
     */
    override fun observeData() {
        super.observeData()
        with(viewModel) {
            userEmail.observe(viewLifecycleOwner) {
                showUserEmail(it)
            }

            userFullName.observe(viewLifecycleOwner) {
                showUserFullName(it)
            }

            getInboxPreference().observe(viewLifecycleOwner) {
                // Changing isChecked from code also fires the checked-change listener from
                // setupClicks if it is already set, which reapplies the push privacy setting, the
                // tag and the save.
                binding.fragmentSettingsSwitchInboxMessages.isChecked = it
            }

            mopOnboarding.observe(viewLifecycleOwner) { isOnboardingEnabled ->
                binding.fragmentOrderPreferencesBtn.showIf { isOnboardingEnabled }
            }
        }
    }

    /**
     * Any BottomSheetMenu attached as a child gets this fragment as its listener, so menu
     * selections arrive in onBottomSheetItemSelected.
     */
    @Deprecated("Deprecated in Java")
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        if (childFragment is BottomSheetMenu) {
            childFragment.setItemSelectListener(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The launcher's result is passed straight to setFingerprintEnabled, so whatever the
        // contract returns becomes both the host's fingerprint state and the switch state.
        accountScreenLauncher =
                registerForActivityResult(ActivityContractFactory.accountActivityContract()) { result ->
                    setFingerprintEnabled(result)
                }

        setupClicks()
        renderOptionsBasedOnFeatureFlags()

        with(binding) {
            appVersionTv.text = version
            // Returning true consumes the long press, so no ordinary click follows it.
            appVersionTv.setOnLongClickListener {
                toast("Copied to clipboard: ChannelID ${UAirship.shared().channel.id}")
                copyText("ChannelID", "ChannelID ${UAirship.shared().channel.id}")
                true
            }
            // The security divider is hidden unconditionally, whatever biometric support the
            // device has.
            fragmentSettingsSecurityDivide.hide()
            // Devices without biometric hardware get no fingerprint option
            if (this@SettingsFragment.context?.let { isFingerprintAvailable(it) } == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
                fragmentSettingsFingerprintSwitch.hide()
                fragmentSettingsFingerprintText.hide()
            }

            viewModel.paymentMethodsEnabled.observe(viewLifecycleOwner) { enabled ->
                fragmentSettingsPaymentBtn.showIf { enabled }
            }

            fragmentSettingsDeleteBtn.show()
            toolbar.navigationIcon = context?.let {
                ContextCompat.getDrawable(it, com.jaldara.emea.R.drawable.ic_left_dark_android)
            }
            toolbar.setNavigationOnClickListener {
                // Copied into a local so the smart cast to BaseFragment holds; the property itself
                // cannot be smart cast.
                val parentFragment = parentFragment
                if (parentFragment is BaseFragment) {
                    parentFragment.onBackPressed()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reloaded on every start, so a name changed on another screen shows up when the user
        // comes back here.
        viewModel.loadUserFullName()
    }

    override fun onResume() {
        super.onResume()
        // A click on the switch toggles its own checked state, and the passcode activity may or
        // may not change the host's state, so the switch is re-read from the host each time this
        // screen returns.
        updatePasscodeSwitch()
    }

    override fun onDialogResult(result: DialogGuest.DialogResult, alertId: Int) {
        super.onDialogResult(result, alertId)

        when (alertId) {
            // Only the primary button of the sign-out alert logs out, and only when the host is a
            // BaseActivity; all other alerts and buttons are ignored.
            R.id.alert_id_logout_warning -> when (result) {
                DialogGuest.DialogResult.PRIMARY -> (host as? BaseActivity)?.logout()
                else -> Unit
            }
            else -> Unit
        }
    }

    /**
     * dialogId is ignored; turn off and change open the passcode activity with the matching
     * action, and id 0 just reverts the switch to the host's state.
     */
    override fun onBottomSheetItemSelected(itemId: Int, dialogId: Int) {
        when (itemId) {
            R.id.menu_id_passcode_turnoff -> startPasscodeActivity(PasscodeAction.REMOVE_PASSCODE)
            R.id.menu_id_passcode_change -> startPasscodeActivity(PasscodeAction.CHANGE_PASSCODE)
            UNKNOWN_ID -> updatePasscodeSwitch()
        }
    }

    private fun renderOptionsBasedOnFeatureFlags() {
        binding.fragmentSettingsReturnableCup.showIf { marketConfiguration.supportsReturnableCup }
    }

    private fun setupClicks() {
        with(binding) {
            fragmentSettingsSignOut.setOnSingleClickListener {
                logoutUser()
            }

            fragmentSettingsPasscodeSwitch.setOnSingleClickListener {
                onPincodeSwitched()
            }

            fragmentSettingsReturnableCup.setOnSingleClickListener {
                startActivity(Intent(context, ReturnableCupDetailsActivity::class.java))
            }

            fragmentSettingsHelp.setOnSingleClickListener {
                openUrl(R.string.Settings_HelpPolicies_Help_URL, R.string.Settings_HelpAndPolicies_Help_Label)
            }

            fragmentSettingsPrivatePolicy.setOnSingleClickListener {
                openUrl(R.string.Settings_HelpPolicies_Privacy_URL, R.string.Settings_HelpAndPolicies_Privacy_Label)
            }

            fragmentSettingsTermsOfUse.setOnSingleClickListener {
                openUrl(R.string.Settings_HelpPolicies_Terms_URL, R.string.Settings_HelpAndPolicies_TermsOfUse_Label)
            }

            fragmentSettingsDeleteBtn.setOnSingleClickListener {
                startActivity(Intent(context, DeletionActivity::class.java))
            }

            testConfigButton.showIf { BuildConfig.DEBUG }

            fragmentSettingsFingerprintSwitch.setOnSingleClickListener {
                onFingerprintSwitched()
            }
            // orFalse turns a null result (host not an AppLockHost) into an unchecked switch.
            fragmentSettingsFingerprintSwitch.isChecked = (host as? AppLockHost)?.isFingerprintEnabled().orFalse()

            fragmentSettingsAnalyticsBtn.setOnSingleClickListener {
                startActivity(Intent(context, AnalyticsActivity::class.java))
            }

            fragmentSettingsPaymentBtn.setOnSingleClickListener {
                (host as? MainHost)?.showPaymentMethods()
            }

            fragmentEmailPreferencesBtn.setOnSingleClickListener {
                (host as? MainHost)?.showEmailPreferences()
            }

            fragmentOrderPreferencesBtn.setOnSingleClickListener {
                (host as? MainHost)?.showOrderPreferences()
            }

            fragmentSettingsPersonalInfoBtn.setOnSingleClickListener {
                (host as? MainHost)?.showPersonalInfo()
            }

            fragmentSettingsHistoryBtn.setOnSingleClickListener {
                val intent = Intent(requireContext(), HistoryActivity::class.java)
                intent.extras?.let { intent.putExtras(it) }
                startActivity(intent)
            }

            fragmentSettingsTrustE.setOnSingleClickListener {
                openUrl(R.string.Settings_HelpPolicies_TRUSTe_URL, R.string.Settings_HelpAndPolicies_TRUSTe_Label)
            }

            // Each toggle enables or disables the push feature in the Airship privacy manager,
            // records a tag, and then persists the choice through the view model.
            fragmentSettingsSwitchInboxMessages.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    UAirship.shared().privacyManager.enable(PrivacyManager.FEATURE_PUSH)
                } else {
                    UAirship.shared().privacyManager.disable(PrivacyManager.FEATURE_PUSH)
                }
                trackPushSwitch(checked)
                viewModel.saveInboxPreferences(checked)
            }

            testConfigButton.showIf { BuildConfig.DEBUG }
            testConfigButton.setOnSingleClickListener { showTweaks() }
        }
    }

    /**
     * Receives the value emitted by userEmail; the text view is shown only once a value arrives.
     */
    private fun showUserEmail(userId: String) {
        with(binding) {
            userEmailText.text = userId
            userEmailText.show()
        }
    }

    private fun logoutUser() {
        // The alert id given here is what onDialogResult matches to decide whether to log out.
        fragmentHost.showAlert(
            AlertDialogModel(
                R.id.alert_id_logout_warning,
                R.string.Settings_SignOut_Confirmation_Title,
                R.string.Settings_SignOut_Confirmation_Description,
                R.string.Settings_SignOut_Confirmation_Confirm_Label,
                R.string.Settings_SignOut_Confirmation_Cancel_Label
            )
        )
    }

    /**
     * With a passcode already set, the user chooses turn off or change from a menu. Without one,
     * the activity is started with CHANGE_PASSCODE, which serves as the set-up path.
     */
    private fun onPincodeSwitched() {
        if (fragmentHost.isPasscodeEnabled()) {
            showPasscodeOptionMenu()
        } else {
            startPasscodeActivity(PasscodeAction.CHANGE_PASSCODE)
        }
    }

    private fun startPasscodeActivity(action: PasscodeAction) {
        // The action goes into the intent under the key "key_passcodeAction".
        val intent = Intent(context, PasscodeActivity::class.java).putExtra("key_passcodeAction", action)
        startActivity(intent)
    }

    private fun startPasswordActivity() {
        accountScreenLauncher?.launch(AccountScreen.CONFIRM_PASSWORD)
    }

    private fun updatePasscodeSwitch() {
        // orFalse maps a null from the host to an unchecked switch.
        binding.fragmentSettingsPasscodeSwitch.isChecked = fragmentHost.isPasscodeEnabled().orFalse()
    }

    /**
     * The menu is shown in the child fragment manager, which lets onAttachFragment attach this
     * fragment as its listener.
     */
    private fun showPasscodeOptionMenu() {
        BottomSheetMenu.Builder()
                .setTitle(getString(R.string.Settings_Passcode_Label))
                .addItem(
                        getString(R.string.Settings_Passcode_Edit_TurnOff_Label),
                        R.id.menu_id_passcode_turnoff
                )
                .addItem(
                        getString(R.string.Settings_Passcode_Edit_Change_Label),
                        R.id.menu_id_passcode_change
                )
                .show(childFragmentManager)
    }

    /**
     * Both resource ids are resolved to strings here, the URL and the page title, before the web
     * view activity is built.
     */
    private fun openUrl(urlId: Int, titleId: Int) {
        startActivity(
            WebviewActivity.newInstance(
                context,
                getString(urlId),
                getString(titleId)
            )
        )
    }


    private fun showUserFullName(fullName: String) {
        binding.fragmentSettingsUser.text = fullName
    }

    /**
     * Turning off goes through a confirmation dialog. Turning on depends on the biometric status:
     * BIOMETRIC_SUCCESS asks for the password first; BIOMETRIC_ERROR_NONE_ENROLLED resets the
     * switch and opens the system security settings so the user can enrol; any other code, or a
     * null context, just resets the switch. The explicit false is needed because the click has
     * already flipped the switch visually.
     */
    private fun onFingerprintSwitched() {
        if (fragmentHost!!.isFingerprintEnabled()) {
            showFingerprintOptionMenu()
        } else {
            when (context?.let { isFingerprintAvailable(it) }) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    startPasswordActivity()
                }
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    setFingerprintEnabled(false)
                    startIntentWithActionCatching(Settings.ACTION_SECURITY_SETTINGS)
                }
                else -> setFingerprintEnabled(false)
            }
        }
    }

    /**
     * Writes the host and the switch together so the two cannot disagree after a dialog or result.
     */
    private fun setFingerprintEnabled(enabled: Boolean) {
        (host as? AppLockHost)?.setFingerprintEnabled(enabled)
        binding.fragmentSettingsFingerprintSwitch.isChecked = enabled
    }

    /**
     * The dialog's id is only a label here, since its buttons are handled by the listeners below.
     * Yes turns fingerprint off, and No sets it back on, undoing the toggle the click made to the
     * switch.
     */
    private fun showFingerprintOptionMenu() {
        AlertDialog.newInstance(
            AlertDialogModel(
                R.id.menu_id_fingerprint_turnoff,
                R.string.Settings_Biometrics_TurnOff_Title,
                getString(
                    R.string.Settings_Biometrics_TurnOff_Description,
                    getString(R.string.Settings_Biometrics_Label)
                ),
                R.string.Settings_Biometrics_TurnOff_Yes_Label,
                R.string.Settings_Biometrics_TurnOff_No_Label,
                null
            )
        )
            .setOnPrimaryButtonClickListener {
                setFingerprintEnabled(false)
            }
            .setOnSecondaryButtonClickListener {
                setFingerprintEnabled(true)
            }
            .show(childFragmentManager)
    }

    private val version: String
        get() {
            val version = getString(R.string.version_name,
                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName,
                marketConfiguration.countryCode, get<String>(KMMDiConstants.SETTINGS_APP_VERSION_CODE)
            )
            val copyright = getString(R.string.Settings_Version_Copyright_Label)
            return "$version $copyright"
        }

    private fun trackPushSwitch(isOn: Boolean) {
        val prefix = "Msg_push_"
        // For isOn true the tag is "Msg_push_on", otherwise "Msg_push_off"; the prefix "Msg_push_"
        // is passed as the second argument.
        get<UATagTracker>().setTag(prefix + (if (isOn) "on" else "off"), prefix)
    }

    /**
     * Reached only from testConfigButton, which is shown only when BuildConfig.DEBUG is true.
     */
    private fun showTweaks() {
        val tweaks = get<MMAndroidTweaks>()
        tweaks.openTweaks(requireActivity())
    }

    /**
     * The BiometricHandler methods below add no logic of their own; each passes its arguments
     * unchanged to biometricHandler.
     */
    override fun isBiometricAvailable(context: Context): Boolean {
        return biometricHandler.isBiometricAvailable(context)
    }

    /**
     * The Int is compared against BiometricManager status codes in onViewCreated and
     * onFingerprintSwitched.
     */
    override fun isFingerprintAvailable(context: Context): Int {
        return biometricHandler.isFingerprintAvailable(context)
    }

    override fun requestBiometric(
        context: Context,
        fragmentManager: FragmentManager,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        biometricHandler.requestBiometric(context, fragmentManager, onSuccess, onFailure)
    }

    override fun requestFingerprint(
        context: Context,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        biometricHandler.requestFingerprint(context, onSuccess, onFailure)
    }
}
