/*
 * Drives the account sign-up screen. It reads the form into a RegistrationData, passes it to
 * SignUpViewModel, and reacts to the view model's LiveData by showing field errors, password-rule
 * indicators and follow-up dialogs. onViewCreated registers the web-view and passcode launchers,
 * creates birthdaySelectionHelper and wires the click and text listeners, so the rest of the
 * screen depends on it having run. Validation results arrive on validationLiveData and are read by
 * two observers: one handles password rules and the other handles the remaining fields. After a
 * successful sign-up, the user is taken through a passcode prompt, the passcode screen and
 * possibly a biometric request before the host's onLogin; the market configuration and the MOP_SVC
 * feature flag decide whether biometrics are offered.
 */
package com.jaldara.emea.account.signup

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.jaldara.emea.R
import com.jaldara.emea.account.BaseAccountGuestFragment
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.data.model.RegistrationData
import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.data.vo.account.EmailLanguage
import com.jaldara.emea.databinding.FragmentSignupBinding
import com.jaldara.emea.domain.models.passcode.PasscodeAction
import com.jaldara.emea.features.settings.putData
import com.jaldara.emea.glassbox.GlassboxConfig
import com.jaldara.emea.ui.ActivityContractFactory
import com.jaldara.emea.ui.birthday.BirthdaySelectionHelper
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialog
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.jaldara.emea.ui.dialogs.alertdialog.DialogGuest
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.widgets.PasswordInputTextLayout.PasswordRule
import com.jaldara.emea.utils.BiometricHandlerImpl
import com.jaldara.emea.utils.extensions.clearErrorOnInput
import com.jaldara.emea.utils.extensions.disableCopy
import com.jaldara.emea.utils.extensions.disableEmojis
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.scrollToView
import com.jaldara.emea.utils.extensions.setOrGone
import com.jaldara.emea.utils.extensions.showIf
import com.jaldara.emea.utils.extensions.clickableTextPart
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import temple.core.ui.form.validation.FieldId
import temple.core.ui.form.validation.ValidationResponse

class SignUpFragment : BaseAccountGuestFragment(), DialogGuest {
    override val viewModel by viewModel<SignUpViewModel>()
    /**
     * Stays null until onViewCreated registers it, so the open* methods do nothing if they are
     * called earlier.
     */
    private var webViewLauncher: ActivityResultLauncher<Bundle>? = null
    /**
     * Launches the passcode screen; its result is handled by the callback registered in
     * onViewCreated, not at the launch site.
     */
    private var passcodeLauncher: ActivityResultLauncher<PasscodeAction>? = null
    override val layoutRes = R.layout.fragment_signup
    private val binding: FragmentSignupBinding by viewBindingFragment()
    /**
     * Assigned only inside the context block of onViewCreated. registrationData reads it from a
     * click listener that is set up in that same block, so the helper exists before it is first
     * used.
     */
    protected lateinit var birthdaySelectionHelper: BirthdaySelectionHelper
    /**
     * Injected through Koin. Its supportsSignUpDoubleOptIn flag chooses between one shared email
     * checkbox and two separate ones, both here and when the form is read.
     */
    internal val marketConfiguration: MarketConfiguration by inject()
    private val biometricHandler = BiometricHandlerImpl()
    override val toolbarTitle: String
        get() = getString(R.string.SignUp_Header_Title)
    /**
     * ignoreUnknownKeys lets the JSON in the string resources carry extra keys that EmailLanguage
     * does not declare, without the decoding failing.
     */
    private val json: Json = Json { ignoreUnknownKeys = true }

    /**
     * Rebuilt on every read, which re-parses both JSON resources. It is read only when the create
     * button is clicked, so the snapshot reflects the form at that moment.
     */
    private val registrationData: RegistrationData
        get() {
            // A hidden spinner falls back to index 0. For example, with a one-entry language list
            // the spinner is hidden, so entry 0's value is sent without the user choosing it. A
            // null selectedPosition makes language null.
            val emailLanguageCode =
                if (binding.emailLanguageSpinner.isVisible) binding.emailLanguageSpinner.selectedPosition else 0
            val emailCountries = json.decodeFromString<List<EmailLanguage>>(
                getString(R.string.SignUp_EmailLanguage_Value)
            )
            // Uses the same fallback as the language spinner. If the country spinner is visible
            // with position 2 selected, market becomes countriesValue[2].value.
            val countryCode = if (binding.countrySpinner.isVisible) binding.countrySpinner.selectedPosition else 0
            val countriesValue = json.decodeFromString<List<EmailLanguage>>(
                getString(R.string.SignUp_Countries_Value)
            )
            // In double opt-in markets the general and personalized flags come from two separate
            // checkboxes. Otherwise the single email checkbox sets both flags to the same value.
            // The result of setBirthDate, which adds the helper's selected day and month, is what
            // gets returned.
            return RegistrationData(
                email = binding.accountCreateInputEmailAddress.text.toString(),
                password = binding.accountCreateInputPasswordLayout.text,
                firstName = binding.accountCreateInputFirstName.text.toString(),
                lastName = binding.accountCreateInputSecondName.text.toString(),
                receiveGeneralEmailCommunications = if (marketConfiguration.supportsSignUpDoubleOptIn)
                    binding.accountCreateCheckboxGeneralEmail.isChecked
                else binding.accountCreateCheckboxEmail.isChecked,
                receivePersonalizedEmailCommunications = if (marketConfiguration.supportsSignUpDoubleOptIn)
                    binding.accountCreateCheckboxPersonalEmail.isChecked
                else binding.accountCreateCheckboxEmail.isChecked,
                country = marketConfiguration.countryCode,
                termsApplied = binding.accountCreateCheckboxTerms.isChecked,
                language = emailLanguageCode?.let { emailCountries[it].value },
                market = countryCode?.let { countriesValue[it].value }
            ).setBirthDate(
                birthDay = birthdaySelectionHelper.getSelectedDay(),
                birthMonth = birthdaySelectionHelper.getSelectedMonth()
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called once in onCreate with the class's simple name, before any view exists.
        GlassboxConfig.mask(javaClass.simpleName)
    }

    override fun observeData() {
        super.observeData()

        // Maps each sign-up outcome to one follow-up: Success leads to the passcode prompt,
        // NeedVerification to an activation alert, and Failure to an error dialog built from the
        // carried throwable.
        viewModel.userSignUp.observe(viewLifecycleOwner) { result ->
            when (result) {
                is SignUpState.Success -> showPasscodePrompt()
                is SignUpState.NeedVerification -> showVerificationAlert()
                is SignUpState.Failure -> showErrorDialog(result.error)
            }
        }

        // This observer and the one below both receive every validation response. This one reacts
        // only to the password-rule response types and ignores the rest in its else branch.
        viewModel.validationLiveData.observe(viewLifecycleOwner) {
            handlePasswordValidation(it)
        }

        // Handles email, terms and non-empty responses. EnglishSymbols responses reach both
        // observers, and each observer filters them by fieldId: EMAIL is handled here, PASSWORD in
        // handlePasswordValidation.
        viewModel.validationLiveData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is ValidationResponse.EmailValidationResponse -> {
                    // The error is a string resource id. A null id clears the layout's error,
                    // while a present id is resolved to text, and only in that case does the apply
                    // block scroll to the email field and focus it.
                    binding.accountCreateInputEmailAddressLayout.setError(response.error?.let {
                        getString(it).apply {
                            binding.svContent.scrollToView(binding.accountCreateInputEmailAddressLayout)
                            binding.accountCreateInputEmailAddressLayout.editText?.requestFocus()
                        }
                    })
                }
                is ValidationResponse.CheckedValidationResponse -> {
                    // setOrGone shows the terms error text when there is a message and hides the
                    // view when the error is null. Scrolling to termsContainer happens only in the
                    // error case.
                    binding.accountCreateCheckboxTermsError.setOrGone(response.error?.let {
                        getString(it).apply {
                            binding.svContent.scrollToView(binding.termsContainer)
                        }
                    })
                }
                is ValidationResponse.NonEmptyValidationResponse -> {
                    handleNonEmptyValidation(response)
                }
                is ValidationResponse.EnglishSymbolsValidationResponse -> {
                    // Only email errors are shown here. The PASSWORD variant of this response is
                    // turned into a rule indicator in handlePasswordValidation.
                    if (response.fieldId == FieldId.EMAIL) {
                        binding.accountCreateInputEmailAddressLayout.setError(
                            response.error?.let {
                                getString(it)
                            }
                        )
                    }
                }
                else -> Unit
            }
        }

        // The emitted value is ignored; any emission opens the email-preferences prompt.
        viewModel.showEmailPrefAlert.observe(viewLifecycleOwner) {
            showEmailPrefPrompt()
        }
    }

    /**
     * Resolves the error resource once, then routes it by fieldId. A null message clears the
     * target's error. A present message also scrolls to the target and, for the text fields,
     * requests focus.
     */
    private fun handleNonEmptyValidation(validationResponse: ValidationResponse.NonEmptyValidationResponse) {
        val errorMessage = validationResponse.error?.let { getString(it) }
        when (validationResponse.fieldId) {
            FieldId.EMAIL -> {
                binding.accountCreateInputEmailAddressLayout.setError(errorMessage?.apply {
                    binding.svContent.scrollToView(binding.accountCreateInputEmailAddressLayout)
                    binding.accountCreateInputEmailAddressLayout.editText?.requestFocus()
                })
            }
            // The password layout needs showError or hideError on top of setError, so both the
            // null and non-null cases are handled explicitly here.
            FieldId.PASSWORD -> {
                binding.accountCreateInputPasswordLayout.setError(errorMessage)
                errorMessage?.let {
                    binding.svContent.scrollToView(binding.accountCreateInputPasswordLayout)
                    binding.accountCreateInputPasswordLayout.showError()
                    binding.svContent.scrollTo(binding.accountCreateInputPasswordLayout.scrollX, 0)
                } ?: run {
                    binding.accountCreateInputPasswordLayout.hideError()
                }
            }
            FieldId.FIRST_NAME -> {
                binding.accountCreateInputFirstNameLayout.setError(
                    errorMessage?.apply {
                        binding.svContent.scrollToView(binding.accountCreateInputFirstNameLayout)
                        binding.accountCreateInputFirstNameLayout.editText?.requestFocus()
                    }
                )
            }
            FieldId.LAST_NAME -> {
                binding.accountCreateInputSecondNameLayout.setError(
                    errorMessage?.apply {
                        binding.svContent.scrollToView(binding.accountCreateInputSecondNameLayout)
                        binding.accountCreateInputSecondNameLayout.editText?.requestFocus()
                    }
                )
            }
            // The country error icon is visible exactly when a message exists, so clearing the
            // error also hides the icon.
            FieldId.COUNTRY -> {
                binding.countrySpinner.setError(errorMessage)
                errorMessage?.let {
                    binding.svContent.scrollToView(binding.countrySpinner)
                }
                binding.countrySpinnerErrorIcon.showIf { errorMessage != null }
            }
            // setError runs only while the language spinner is visible. The scroll and the icon's
            // visibility follow the message whether or not the spinner is shown.
            FieldId.EMAIL_LANGUAGE -> {
                if (binding.emailLanguageSpinner.isVisible) {
                    binding.emailLanguageSpinnerError.setError(errorMessage)
                }
                errorMessage?.let {
                    binding.svContent.scrollToView(binding.emailLanguageSpinnerError)
                }
                binding.emailLanguageSpinnerErrorIcon.showIf { errorMessage != null }
            }
            else -> Unit
        }
    }

    /**
     * Turns each password response into one PasswordRule indicator. isValid is true when the
     * response carries no error. For example, a MinimumLengthValidationResponse with an error
     * marks MIN_LENGTH invalid, then scrolls to the password field and focuses its input.
     */
    private fun handlePasswordValidation(validationResponse: ValidationResponse) {
        with(binding.accountCreateInputPasswordLayout) {
            // Inside with, members of the layout receiver would be resolved first. Qualifying with
            // this@SignUpFragment makes sure the fragment's binding supplies the scroll view.
            val scrollView = this@SignUpFragment.binding.svContent
            when (validationResponse) {
                is ValidationResponse.MinimumLengthValidationResponse -> {
                    togglePasswordRule(
                        rule = PasswordRule.MIN_LENGTH,
                        isValid = validationResponse.error == null
                    )
                    if (validationResponse.error != null) {
                        scrollView.scrollToView(this)
                        inputLayout.editText?.requestFocus()
                    }
                }
                is ValidationResponse.DisallowedCharValidationResponse -> {
                    togglePasswordRule(
                        rule = PasswordRule.DISALLOWED_CHARS,
                        isValid = validationResponse.error == null
                    )
                    if (validationResponse.error != null) {
                        scrollView.scrollToView(this)
                        inputLayout.editText?.requestFocus()
                    }
                }
                is ValidationResponse.CountSpecialCharValidationResponse -> {
                    togglePasswordRule(
                        rule = PasswordRule.SPECIAL_NUMBER,
                        isValid = validationResponse.error == null
                    )
                    if (validationResponse.error != null) {
                        scrollView.scrollToView(this)
                        inputLayout.editText?.requestFocus()
                    }
                }
                is ValidationResponse.CountLowercaseValidationResponse -> {
                    togglePasswordRule(
                        rule = PasswordRule.LOWERCASE_NUMBER,
                        isValid = validationResponse.error == null
                    )
                    if (validationResponse.error != null) {
                        scrollView.scrollToView(this)
                        inputLayout.editText?.requestFocus()
                    }
                }
                is ValidationResponse.CountUppercaseValidationResponse -> {
                    togglePasswordRule(
                        rule = PasswordRule.UPPERCASE_NUMBER,
                        isValid = validationResponse.error == null
                    )
                    if (validationResponse.error != null) {
                        scrollView.scrollToView(this)
                        inputLayout.editText?.requestFocus()
                    }
                }
                is ValidationResponse.CountNumberValidationResponse -> {
                    togglePasswordRule(
                        rule = PasswordRule.COUNT_NUMBER,
                        isValid = validationResponse.error == null
                    )
                    if (validationResponse.error != null) {
                        scrollView.scrollToView(this)
                        inputLayout.editText?.requestFocus()
                    }
                }
                is ValidationResponse.EnglishSymbolsValidationResponse -> {
                    // PASSWORD responses are handled here and EMAIL ones by the field observer, so
                    // the same response type drives two different widgets.
                    if (validationResponse.fieldId == FieldId.PASSWORD) {
                        togglePasswordRule(
                            rule = PasswordRule.ENGLISH_CHARS,
                            isValid = validationResponse.error == null
                        )
                        if (validationResponse.error != null) {
                            scrollView.scrollToView(this)
                            inputLayout.editText?.requestFocus()
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The web-view result is ignored. The launcher exists only to open the privacy, contact
        // and terms pages.
        webViewLauncher = registerForActivityResult(ActivityContractFactory.webViewActivityContract()) {
            //Do nothing
        }
        // Runs when the passcode screen returns. Biometrics are offered only if a passcode was set
        // (passcodeSet == true) and either the market supports Mobile Order and Pay or the MOP_SVC
        // flag is on. In every other case, including a null result, the host is told to log in
        // directly.
        passcodeLauncher = registerForActivityResult(ActivityContractFactory.passcodeActivityContract()) { passcodeSet ->
            viewModel.checkFeature(FeatureFlags.MOP_SVC) { isFeatureEnabled ->
                if (passcodeSet == true && (marketConfiguration.supportsMobileOrderAndPay || isFeatureEnabled)) {
                    checkBiometric()
                } else {
                    getFragmentHost()?.onLogin()
                }
            }
        }
        with(binding) {
            // The single general email checkbox is shown only in markets without double opt-in,
            // and the two marketing containers only in markets with it, matching the checkboxes
            // that registrationData reads.
            generalEmailContainer.showIf { !marketConfiguration.supportsSignUpDoubleOptIn }
            generalMarketingContainer.showIf { marketConfiguration.supportsSignUpDoubleOptIn }
            personalMarketingContainer.showIf { marketConfiguration.supportsSignUpDoubleOptIn }
            context?.let {
                birthdaySelectionHelper = BirthdaySelectionHelper(
                    it,
                    daySpinner,
                    monthSpinner
                )
                // Each click takes a fresh snapshot of the form and submits it. The outcome comes
                // back through userSignUp.
                accountCreateButton.setOnSingleClickListener {
                    viewModel.signUp(registrationData)
                }
                accountCreateTermsLink.setOnSingleClickListener {
                    openTerms()
                }
                accountCreatePrivacyLink.setOnSingleClickListener {
                    openPrivacyPolicy()
                }
                accountCreateInputPasswordLayout.apply {
                    setPasswordFilterEnable()
                    // Every change to the password text is validated. The resulting rule responses
                    // return through validationLiveData to handlePasswordValidation.
                    doOnTextChanged {
                        viewModel.validatePassword(it)
                    }
                }
            }
            accountCreateInputFirstNameLayout.clearErrorOnInput()
            accountCreateInputSecondNameLayout.clearErrorOnInput()
            accountCreateInputEmailAddressLayout.clearErrorOnInput()

            binding.accountCreateInputFirstNameLayout.editText?.disableEmojis()
            binding.accountCreateInputFirstNameLayout.editText?.disableCopy()
            binding.accountCreateInputSecondNameLayout.editText?.disableEmojis()
            binding.accountCreateInputSecondNameLayout.editText?.disableCopy()
            binding.accountCreateInputEmailAddressLayout.editText?.disableCopy()
            // The password field's EditText is reached through its inputLayout property instead of
            // a direct editText.
            binding.accountCreateInputPasswordLayout.inputLayout.editText?.disableCopy()

            // Each opt-in checkbox's initial state comes from a configuration string. Only the
            // exact value "true" ticks it; any other value leaves it unticked. Double opt-in
            // markets apply the same default to both checkboxes.
            if (marketConfiguration.supportsSignUpDoubleOptIn) {
                accountCreateCheckboxGeneralEmail.setChecked(
                    getString(R.string.config_setting_optin_checked) == "true"
                )
                accountCreateCheckboxPersonalEmail.setChecked(
                    getString(R.string.config_setting_optin_checked) == "true"
                )
            } else {
                accountCreateCheckboxEmail.setChecked(
                    getString(R.string.config_setting_optin_checked) == "true"
                )
            }

            // Formats the privacy sentence with the privacy-statement and contact-us titles as
            // arguments, so both titles appear as substrings of the text.
            val privacyText = getString(
                R.string.SignUp_Form_PrivacyStatement_Sublabel,
                getString(R.string.SignUp_Form_PrivacyStatement_Title),
                getString(R.string.SignUp_Form_Contactus_Title)
            )
            // Both clickableTextPart calls receive the same privacyText, and each marks its own
            // title substring as a link. The first opens the privacy policy and the second opens
            // the contact page.
            accountCreatePrivacy.clickableTextPart(
                mainTextPart = privacyText,
                clickableTextPart = getString(R.string.SignUp_Form_PrivacyStatement_Title),
                linkColor = ContextCompat.getColor(
                    accountCreatePrivacy.context,
                    R.color.textColorButtonGreen
                ),
                onLinkClicked = {
                    openPrivacyPolicy()
                },
                isUnderlineText = true
            )
            accountCreatePrivacy.clickableTextPart(
                mainTextPart = privacyText,
                clickableTextPart = getString(R.string.SignUp_Form_Contactus_Title),
                linkColor = ContextCompat.getColor(
                    accountCreatePrivacy.context,
                    R.color.textColorButtonGreen
                ),
                onLinkClicked = {
                    openContactUs()
                },
                isUnderlineText = true
            )

            // The language spinner is filled with the entries' labels only when there is more than
            // one entry. With zero or one entry it is hidden, and registrationData then uses index
            // 0.
            val countries =
                json.decodeFromString<List<EmailLanguage>>(getString(R.string.SignUp_EmailLanguage_Value))
            if (countries.size > 1) {
                emailLanguageSpinner.setItems(
                    data = countries.map { (_, label) -> label },
                    header = getString(R.string.SignUp_EmailLanguage_Title),
                    null
                )
            } else {
                emailLanguageSpinner.hide()
            }

            // The country spinner follows the same rule as the language spinner: more than one
            // entry fills it with labels, otherwise it is hidden.
            val countriesValue =
                json.decodeFromString<List<EmailLanguage>>(getString(R.string.SignUp_Countries_Value))
            if (countriesValue.size > 1) {
                countrySpinner.setItems(
                    data = countriesValue.map { (_, label) -> label },
                    header = getString(R.string.SignUp_Country_Title),
                    null
                )
            } else {
                countrySpinner.hide()
            }
        }
    }

    /**
     * Opens the privacy-policy URL in the web-view screen. putData packs the URL and the title
     * into the Bundle that the contract expects.
     */
    protected fun openPrivacyPolicy() {
        webViewLauncher?.launch(
            putData(
                url = getString(R.string.Settings_HelpPolicies_Privacy_URL),
                title = getString(R.string.SignUp_Form_PrivacyStatement_Title)
            )
        )
    }

    /**
     * Uses the same launcher and Bundle shape as openPrivacyPolicy, but with the contact-us URL
     * and title.
     */
    protected fun openContactUs() {
        webViewLauncher?.launch(
            putData(
                url = getString(R.string.Settings_ContactUs_URL),
                title = getString(R.string.SignUp_Form_Contactus_Title)
            )
        )
    }

    /**
     * Uses the same launcher and Bundle shape, but with the terms URL and the terms-of-use label
     * as the title.
     */
    private fun openTerms() {
        webViewLauncher?.launch(
            putData(
                url = getString(R.string.Settings_HelpPolicies_Terms_URL),
                title = getString(R.string.Settings_HelpAndPolicies_TermsOfUse_Label)
            )
        )
    }

    /**
     * Shown when sign-up reports NeedVerification, and only if a fragment host is present. It has
     * a single OK button, which calls onBackPressed on the activity to leave this screen.
     */
    private fun showVerificationAlert() {
        getFragmentHost()?.let { fragmentHost ->
            AlertDialog.newInstance(
                alertDialogModel = AlertDialogModel(
                    title = getString(R.string.SignUp_ActivateAccount_Header_Title),
                    message = getString(R.string.SignUp_ActivateAccount_Description),
                    primaryButtonTextId = R.string.SignUp_Activate_Account_OK_Label,
                    secondaryButtonTextId = null,
                    alertId = R.id.alert_id_general_api_error
                )
            ).setOnPrimaryButtonClickListener {
                activity?.onBackPressed()
            }.show(childFragmentManager)
        }
    }

    /**
     * If the context is gone, no alert is shown.
     */
    private fun showErrorDialog(throwable: Throwable) {
        // Without a fragment host, nothing is shown. Otherwise the host receives an
        // AlertDialogModel built from the throwable and tagged with the sign-up error id.
        getFragmentHost()?.let { fragmentHost ->
            context?.let { fragmentHost.showAlert(AlertDialogModel(it, throwable, R.id.alert_id_signup_error)) }
        }
    }

    /**
     * Both outcomes end in the host's onLogin. Only success first notifies the view model through
     * onBiometricConfirmed. With no context, no request is made and onLogin is not called here.
     */
    internal fun checkBiometric() {
        context?.let { context ->
            biometricHandler.requestBiometric(
                context = context,
                fragmentManager = childFragmentManager,
                onSuccess = {
                    viewModel.onBiometricConfirmed()
                    getFragmentHost()?.onLogin()
                },
                onFailure = {
                    getFragmentHost()?.onLogin()
                }
            )
        }
    }

    /**
     * Asks the view model for the MOP_SVC flag before building the dialog, so the cancel path can
     * decide between biometrics and a direct login. Confirming opens the passcode screen with
     * CHANGE_PASSCODE, and its result is routed through passcodeLauncher's callback, which checks
     * the flag again.
     */
    private fun showPasscodePrompt() {
        viewModel.checkFeature(FeatureFlags.MOP_SVC, { isFeatureEnabled ->
            val passcodeDialog = AlertDialog.newInstance(
                AlertDialogModel(
                    alertId = R.id.alert_id_request_passcode,
                    titleId = R.string.SignIn_PasscodePermission_Title,
                    messageId = R.string.SignIn_PasscodePermission_Description,
                    primaryButton = R.string.SignIn_BiometricPermission_ConfirmButton_Label,
                    secondaryButton = R.string.SignIn_BiometricPermission_CancelButton_Label
                )
            ).setOnPrimaryButtonClickListener {
                passcodeLauncher?.launch(PasscodeAction.CHANGE_PASSCODE)
            }.setOnSecondaryButtonClickListener {
                if (marketConfiguration.supportsMobileOrderAndPay || isFeatureEnabled) {
                    checkBiometric()
                } else {
                    getFragmentHost()?.onLogin()
                }
            }
            passcodeDialog.show(childFragmentManager)
        })
    }

    /**
     * Only confirming the prompt changes the form; cancelling leaves the checkboxes as they were.
     */
    private fun showEmailPrefPrompt() {
        val emailPrefDialog = AlertDialog.newInstance(
            AlertDialogModel(
                alertId = R.id.alert_id_request_passcode,
                titleId = R.string.SignIn_EmailPreferencesAlert_Title,
                messageId = R.string.SignIn_EmailPreferencesAlert_Description,
                primaryButton = R.string.SignIn_EmailPreferencesAlert_ConfirmButton_Label,
                secondaryButton = R.string.SignIn_EmailPreferencesAlert_CancelButton_Label
            )
        ).setOnPrimaryButtonClickListener {
            enableGeneralEmailSwitch()
        }
        emailPrefDialog.show(childFragmentManager)
    }

    /**
     * Ticks whichever checkbox feeds receiveGeneralEmailCommunications. Outside double opt-in
     * markets this is the shared checkbox, so the personalized flag also becomes true on the next
     * submit.
     */
    private fun enableGeneralEmailSwitch() {
        if (marketConfiguration.supportsSignUpDoubleOptIn) {
            binding.accountCreateCheckboxGeneralEmail.setChecked(true)
        } else {
            binding.accountCreateCheckboxEmail.setChecked(true)
        }
    }
}
