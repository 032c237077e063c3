/*
 * Collects card details and a billing address, validates both, and hands the result to
 * AddCreditCardHandler. A submit click runs both validators and, if they pass, passes a
 * PaymentMethodDTO to the handler. The callback given to the handler in onResume builds a fresh
 * DTO with the session attached and calls the activity-scoped view model. The view model's
 * add-card and required-action LiveData are observed here. A non-null added card, or a finished
 * challenge, sets RESULT_OK and navigates back. Challenge results from the launcher are turned
 * into ChallengeConfirmationDTOs for the view model.
 */
package com.jaldara.emea.payments.addcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.data.vo.AddressDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeUrlDTO
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.databinding.AddressDialogBodyBinding
import com.jaldara.emea.features.payments.AddCreditCardHandler
import com.jaldara.emea.glassbox.GlassboxConfig
import com.jaldara.emea.payment_kmm.viewmodels.CreditCardViewModel
import com.jaldara.emea.payments.AbstractPaymentMethodsGuest
import com.jaldara.emea.payments.R
import com.jaldara.emea.payments.databinding.FragmentAddCreditcardBinding
import com.jaldara.emea.ui.activities.BaseActivity
import com.jaldara.emea.ui.form.viewholders.InputFieldViewHolder
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.widgets.CustomFooterButtonView
import com.jaldara.emea.utils.extensions.disableAutofill
import com.jaldara.emea.utils.extensions.disableCopy
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import temple.core.ui.form.validation.Validator
import temple.core.ui.form.validation.rules.EmptyStringValidationRule

/**
 * Open so subclasses can override onCreditCardAdded, validate and addCreditCard.
 */
open class AddCreditCardFragment : AbstractPaymentMethodsGuest() {
    companion object {
        fun newInstance(): AddCreditCardFragment = AddCreditCardFragment()
    }

    override val layoutRes = R.layout.fragment_add_creditcard

    // Shared with the hosting activity's view model store
    override val viewModel: CreditCardViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            CreditCardViewModel::class,
            requireActivity().viewModelStore,
            extras = defaultViewModelCreationExtras,
            scope = getKoinScope()
        )
    }

    override val toolbarTitle: String get() {
        return getString(com.jaldara.emea.R.string.PaymentMethod_Add_Header_Title)
    }

    /**
     * Assigned in onViewCreated; onActivityResult and validate read it, so calling either earlier
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var creditCardHelper: CreditCardHelper
    private val binding: FragmentAddCreditcardBinding by viewBindingFragment(FragmentAddCreditcardBinding::bind)
    /**
     * Bound to the single_billing_address_container view inside the fragment's root, not to the
     * root itself.
     */
    private val addressDialogBinding: AddressDialogBodyBinding by viewBindingFragment(AddressDialogBodyBinding::bind) {
        it.requireView().findViewById(R.id.single_billing_address_container)
    }

    /**
     * Null until onViewCreated registers it; handed to the handler whenever a required action
     * arrives.
     */
    private var challengeActivityLauncher: ActivityResultLauncher<Bundle>? = null
    private val addCreditCardHandler: AddCreditCardHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }
    /**
     * Used as the challenge return URL only when the handler reports 3DS authentication.
     */
    private val webviewReturnUrl: String by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get(KMMDiConstants.WEBVIEW_RETURN_URL) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes the runtime class name, so a subclass is masked under its own name.
        GlassboxConfig.mask(this::class.java.simpleName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here; the container adds the view, and the view-binding delegates bind to
        // this inflated view.
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered in onViewCreated, which runs before the fragment starts, as
        // registerForActivityResult requires. A result with no requiredAction is ignored. The
        // currency comes from a string resource, the fourth field is always null, and a missing
        // autoReloadProfileVO gives null trigger amount and terms.
        challengeActivityLauncher = registerForActivityResult(addCreditCardHandler.challengeActivityContract) { callbackDTO ->
            callbackDTO.requiredAction?.let { requiredAction ->
                viewModel.confirmChallenge(
                    ChallengeConfirmationDTO(
                        requiredAction.challenge,
                        getString(R.string.currencyCode),
                        requiredAction.intent,
                        null,
                        requiredAction.paymentMethodId,
                        requiredAction.amount,
                        requiredAction.autoReloadProfileVO?.triggerAmount?.toInt(),
                        requiredAction.autoReloadProfileVO?.acceptTerms
                    )
                )
            }
        }

        // Must be created before the click listener and before any validate call, since both use
        // it.
        creditCardHelper = CreditCardHelper(view, requireActivity())
        binding.ccScannerImage.setOnSingleClickListener {
            creditCardHelper.onScannerClicked(this@AddCreditCardFragment)
        }
        initFooter()
        setupBillingAddressView()
        binding.addCreditcardCardNumberLayout.editText?.disableCopy()
        binding.addCreditcardExpirationdateLayout.editText?.disableCopy()
        binding.addCreditcardCvvLayout.editText?.disableCopy()
        binding.addCreditcardNameOnCardLayout.editText?.disableCopy()

        // Only non-null actions reach the handler, with three callbacks: store a session id,
        // confirm a challenge, or finish through onCreditCardAdded, the same end as a successful
        // add.
        viewModel.getRequiredAction().observe(viewLifecycleOwner, Observer {
            it?.run {
                addCreditCardHandler.requiredAction(this@AddCreditCardFragment, this,
                    { url, sessionDTO -> viewModel.putSessionId(url, sessionDTO) },
                    { confirmation -> viewModel.confirmChallenge(confirmation) },
                    { onCreditCardAdded() },
                    challengeActivityLauncher,
                    toolbarTitle
                )
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity.disableAutofill()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request code and data are forwarded; resultCode is not passed to the helper.
        creditCardHelper.onActivityResult(requestCode, data)
    }

    private var footerView: View? = null

    /**
     * A new footer is made for each view; footerView keeps it so onDestroyView can remove that
     * same instance from the host.
     */
    private fun initFooter() {
        val footer = CustomFooterButtonView(requireContext())
        footer.setPrimaryButton(com.jaldara.emea.R.string.PaymentMethod_Form_CTA_Label) { onSubmitClick() }

        fragmentHost?.setFooter(footer)
        footerView = footer
    }

    override fun onDestroyView() {
        // Removed before super so the host holds no footer tied to a destroyed view; the next
        // onViewCreated adds a new one.
        fragmentHost?.removeFooter(footerView)
        super.onDestroyView()
    }

    override fun observeData() {
        super.observeData()
        // A non-null value means the card was saved; null emissions are skipped.
        viewModel.getAddCreditCard().observe(viewLifecycleOwner, {
            if (it != null) {
                onCreditCardAdded()
            }
        })
    }

    protected open fun onCreditCardAdded() {
        // Result is set on the activity before navigating back, so the caller sees RESULT_OK.
        activity?.setResult(Activity.RESULT_OK)
        fragmentHost?.navigateBack()
    }

    override fun onResume() {
        super.onResume()
        // Re-registered on every resume with the view's lifecycle owner. The callback rebuilds the
        // DTO from the current fields, attaches the session and applies removeSensitiveData. Only
        // with is3DSAuth true is a ChallengeUrlDTO added. For example, is3DSAuth false sends the
        // DTO with no challenge.
        addCreditCardHandler.init(this, viewLifecycleOwner) { sessionDTO, is3DSAuth ->
            val paymentMethodDTO = createPaymentMethodDTO().copy(
                session = sessionDTO
            ).removeSensitiveData()
            val addCardDTO = if (is3DSAuth) {
                paymentMethodDTO.copy(
                    challenge = ChallengeUrlDTO(webviewReturnUrl)
                )
            } else {
                paymentMethodDTO
            }
            viewModel.addCreditCard(addCardDTO)
        }
    }

    protected lateinit var addressHolder: InputFieldViewHolder
    protected lateinit var addressLine2Holder: InputFieldViewHolder
    protected lateinit var cityHolder: InputFieldViewHolder
    /**
     * Nullable because it is only created when a postcode is required.
     */
    protected var postcodeHolder: InputFieldViewHolder? = null
    /**
     * Holds the address and city rules, plus the postcode rule when one is required.
     */
    private val billingAddressValidator = Validator()
    private val marketConfiguration: MarketConfiguration by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }

    private fun setupBillingAddressView() {
        // Name, email and phone are hidden, leaving the address lines, city and possibly postcode.
        addressDialogBinding.inputFirstNameLayout.hide()
        addressDialogBinding.inputLastNameLayout.hide()
        addressDialogBinding.inputEmailLayout.hide()
        addressDialogBinding.inputPhoneNumberLayout.hide()

        addressHolder = InputFieldViewHolder(addressDialogBinding.inputAddressLayout, requireContext())
        addressLine2Holder = InputFieldViewHolder(addressDialogBinding.inputAddress2Layout, requireContext())
        cityHolder = InputFieldViewHolder(addressDialogBinding.inputCityLayout, requireContext())

        addressDialogBinding.inputAddressLayout.editText?.disableCopy()
        addressDialogBinding.inputAddress2Layout.editText?.disableCopy()
        addressDialogBinding.inputCityLayout.editText?.disableCopy()

        billingAddressValidator.addValidationRule(
            EmptyStringValidationRule(addressHolder), R.string.PaymentMethod_Address_Empty_Label
        )
        billingAddressValidator.addValidationRule(
            EmptyStringValidationRule(cityHolder), R.string.PaymentMethod_City_Empty_Label
        )
        setupPostCode()
    }

    private fun setupPostCode() {
        // When not required, the postcode layout is hidden, but createPaymentMethodDTO still reads
        // its text.
        if (isPostCodeRequired()) {
            postcodeHolder = InputFieldViewHolder(addressDialogBinding.inputPostcodeLayout, requireContext())
            addressDialogBinding.inputPostcodeLayout.editText?.disableCopy()
            billingAddressValidator.addValidationRule(
                EmptyStringValidationRule(postcodeHolder!!), R.string.PaymentMethod_ZipCode_Empty_Label
            )
        } else {
            addressDialogBinding.inputPostcodeLayout.hide()
        }
    }

    private fun onSubmitClick() {
        (activity as? BaseActivity)?.hideKeyboard()
        if (validate()) {
            addCreditCard()
        }
    }

    // A postcode is only asked for in markets with a positive zip code length limit
    private fun isPostCodeRequired(): Boolean {
        // A null context counts as not required; a limit of 0 also hides the field.
        val zipCodeLimit = context?.resources?.getInteger(com.jaldara.emea.R.integer.zipcode_length_limit)
        return zipCodeLimit != null && zipCodeLimit > 0
    }

    /**
     * Uses the non-short-circuit and, so both validators always run and show their errors even
     * when the card fields already failed.
     */
    protected open fun validate(): Boolean = creditCardHelper.validate().isEmpty() and billingAddressValidator.validate().isEmpty()

    protected open fun addCreditCard() {
        // The view model is not called here; it is called from the callback registered with
        // addCreditCardHandler.init.
        addCreditCardHandler.addCreditCard(createPaymentMethodDTO())
    }

    protected fun createPaymentMethodDTO(): PaymentMethodDTO {
        // The six leading fields and the one after the postcode are null, and the country comes
        // from the market configuration, not from user input.
        val address = AddressDTO(
            null, null, null, null, null, null,
            addressDialogBinding.inputAddressLayout.editText?.text.toString(),
            addressDialogBinding.inputAddress2Layout.editText?.text.toString(),
            addressDialogBinding.inputCityLayout.editText?.text.toString(),
            addressDialogBinding.inputPostcodeLayout.editText?.text.toString(),
            null, marketConfiguration.countryCode,
        )
        // The helper fills the card fields into an empty DTO. The copy then sets the billing
        // address and the handler's provider type on top of them.
        return creditCardHelper.fillData(PaymentMethodDTO()).copy(
            billingAddress = address,
            paymentProviderType = addCreditCardHandler.paymentProviderType
        )
    }
}
