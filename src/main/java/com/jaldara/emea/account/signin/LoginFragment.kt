/*
 * Runs the sign-in screen: it reads email and password, passes them to the view model and reacts
 * to its LiveData streams. A successful login opens a passcode dialog. Accepting it launches the
 * passcode activity. That result, the SVC feature flag and the market configuration decide whether
 * biometrics are requested before onLoginSuccess clears the fields and notifies the host. The
 * footer button is attached to the host when the view is created and removed in onDestroyView, and
 * it is enabled or disabled by the view model's loading flag.
 */
package com.jaldara.emea.account.signin

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import com.jaldara.emea.R
import com.jaldara.emea.account.BaseAccountGuestFragment
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.databinding.FragmentLoginBinding
import com.jaldara.emea.domain.models.passcode.PasscodeAction
import com.jaldara.emea.glassbox.GlassboxConfig
import com.jaldara.emea.ui.ActivityContractFactory
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialog
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.jaldara.emea.ui.widgets.CustomFooterButtonView
import com.jaldara.emea.utils.BiometricHandler
import com.jaldara.emea.utils.BiometricHandlerImpl
import com.jaldara.emea.utils.extensions.clearErrorOnInput
import com.jaldara.emea.utils.extensions.disableCopy
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import com.jaldara.emea.ui.setOnSingleClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import temple.core.ui.form.validation.FieldId
import temple.core.ui.form.validation.ValidationResponse

class LoginFragment : BaseAccountGuestFragment() {

    /**
     * Assigned in onViewCreated, so it is null before then, and the safe-call launch in
     * showPasscodePrompt silently does nothing in that case.
     */
    private var passcodeLauncher: ActivityResultLauncher<PasscodeAction>? = null

    private val biometricHandler: BiometricHandler = BiometricHandlerImpl()
    /**
     * Lazy so that requireContext runs only once the fragment is attached; the same instance is
     * handed to setFooter and later to removeFooter.
     */
    private val footerView by lazy { CustomFooterButtonView(requireContext()) }

    override val viewModel: LoginViewModel by viewModel()
    override val layoutRes: Int = R.layout.fragment_login
    override val toolbarTitle: String
        get() = getString(R.string.SignIn_Header_Title)

    /**
     * Binds the view already inflated from layoutRes, so it is only usable while requireView
     * succeeds, that is, between onViewCreated and onDestroyView.
     */
    val binding: FragmentLoginBinding by viewBindingFragment {
        FragmentLoginBinding.bind(requireView())
    }

    private val marketConfiguration: MarketConfiguration by inject()

    companion object {
        fun newInstance(): LoginFragment = LoginFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GlassboxConfig.mask(this.javaClass.simpleName)
    }

    override fun observeData() {
        super.observeData()
        // Only Success acts here; its hasSvc flag is carried into the passcode dialog so the later
        // branch can use it.
        viewModel.userLogin.observe(viewLifecycleOwner, Observer {
            when (it) {
                is LoginState.Success -> showPasscodePrompt(it.hasSvc)
                else -> Unit
            }
        })

        // While loading is true, the footer sign-in button stays disabled, so onLogin cannot be
        // triggered again until the state clears.
        viewModel.viewState.observe(viewLifecycleOwner, {
            if (it.loading) {
                disableForm()
            } else {
                enableForm()
            }
        })

        // A null error id becomes an empty message, which replaces any earlier error text on that
        // layout.
        viewModel.validationLiveData.observe(viewLifecycleOwner, { response ->
            when (response) {
                is ValidationResponse.EmailValidationResponse -> binding.inputEmailAddressLayout.error =
                    response.error?.let { getString(it) }.orEmpty()
                is ValidationResponse.NonEmptyValidationResponse -> when (response.fieldId) {
                    FieldId.PASSWORD ->
                        binding.customPasswordLayout.error =
                            response.error?.let { getString(it) }.orEmpty()
                    FieldId.EMAIL ->
                        binding.inputEmailAddressLayout.error =
                            response.error?.let { getString(it) }.orEmpty()
                    else -> Unit
                }
                else -> Unit
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registration happens here rather than at click time because result launchers must be
        // registered before the fragment reaches STARTED. Example: if no code was set, the market
        // has no mobile order and pay, and there is no SVC, the flow finishes immediately; if any
        // of these is true, biometrics are requested first.
        passcodeLauncher =
            registerForActivityResult(ActivityContractFactory.passcodeActivityContract()) { wasCodeSet ->
                viewModel.checkFeature(FeatureFlags.SVCSupport) { hasSvc ->
                    if (!wasCodeSet && !marketConfiguration.supportsMobileOrderAndPay && !hasSvc) {
                        onLoginSuccess()
                    } else {
                        checkBiometric()
                    }
                }
            }

        initFooterButtonView()

        with(binding) {

            fragmentLoginButtonForgotPassword.setOnSingleClickListener {
                onForgotPassword()
            }

            // Each layout drops its error as soon as the user types, so validation messages do not
            // linger.
            inputEmailAddressLayout.clearErrorOnInput()
            customPasswordLayout.clearErrorOnInput()

            inputEmailAddressLayout.editText?.disableCopy()
            customPasswordLayout.editText?.disableCopy()
        }
    }

    private fun onLoginSuccess() {
        // Work is posted to the UI thread because it touches views and is reached from view model
        // and biometric callbacks; if activity is null, nothing runs and the host is never told.
        activity?.runOnUiThread {
            with(binding) {
                inputEmailAddressLayout.editText?.text?.clear()
                // Removing the transformation method after clearing leaves both fields without
                // masking once they are empty.
                inputEmailAddressLayout.editText?.transformationMethod = null
                customPasswordLayout.editText?.text?.clear()
                customPasswordLayout.editText?.transformationMethod = null
            }
            // Only a hint to the runtime, issued after the credential text has been cleared.
            Runtime.getRuntime().gc()
            fragmentHost?.onLogin()
        }
    }

    private fun enableForm() {
        footerView.primaryButton.isEnabled = true
    }

    private fun disableForm() {
        footerView.primaryButton.isEnabled = false
    }

    private fun onForgotPassword() {
        fragmentHost?.showForgotPassword()
    }

    private fun onLogin() {
        // Focus is cleared before the text is read and sent to login.
        requireActivity().currentFocus?.clearFocus()
        val email = binding.inputEmailAddressLayout.editText?.text.toString()
        val password = binding.customPasswordLayout.editText?.text.toString()
        viewModel.login(email, password)
    }

    private fun initFooterButtonView() {
        footerView.setPrimaryButton(R.string.Settings_Join_SignIn_Label) {
            onLogin()
        }
        fragmentHost?.setFooter(footerView)
    }

    override fun onDestroyView() {
        // Runs before super so that fragmentHost is still reachable to detach the shared footer.
        fragmentHost?.removeFooter(footerView)
        super.onDestroyView()
    }

    private fun checkBiometric() {
        // If context is null, neither callback runs, so login does not complete on this path.
        context?.let {
            biometricHandler.requestBiometric(
                it,
                childFragmentManager,
                {
                    // On confirmation, the view model is told before the login finishes; on
                    // decline, only onLoginSuccess runs.
                    viewModel.onBiometricConfirmed()
                    onLoginSuccess()
                },
                { onLoginSuccess() }
            )
        }
    }

    // on Login success we need to prompt user with a passcode

    private fun showPasscodePrompt(hasSvc: Boolean) {
        val dialog = AlertDialog.newInstance(
            AlertDialogModel(
                R.id.alert_id_request_passcode,
                R.string.SignIn_PasscodePermission_Title,
                R.string.SignIn_PasscodePermission_Description,
                R.string.SignIn_BiometricPermission_ConfirmButton_Label,
                R.string.SignIn_BiometricPermission_CancelButton_Label
            )
        )
        dialog.setOnPrimaryButtonClickListener {
            passcodeLauncher?.launch(PasscodeAction.CHANGE_PASSCODE)
        }
        dialog.setOnSecondaryButtonClickListener {
            // Uses the same rule as the passcode result, minus the wasCodeSet check, because no
            // passcode was set on this path.
            if (!marketConfiguration.supportsMobileOrderAndPay && !hasSvc) {
                onLoginSuccess()
            } else {
                checkBiometric()
            }
        }
        dialog.setOnCancelListener {
            // Dismissing the dialog is treated exactly like the secondary button.
            if (!marketConfiguration.supportsMobileOrderAndPay && !hasSvc) {
                onLoginSuccess()
            } else {
                checkBiometric()
            }
        }
        dialog.show(childFragmentManager)
    }
}
