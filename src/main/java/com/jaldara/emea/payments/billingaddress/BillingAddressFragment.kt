/*
 * Collects a billing address in a form, checks that the required fields are not empty, and passes
 * the address to the view model either to store it or to confirm adding a payment method,
 * depending on the mode argument. On view creation it installs a save button in the host footer,
 * wraps the address dialog inputs in holders, registers non-empty rules, and fills the fields from
 * the view model's billingAddress. Submission runs the validator and builds a BillingAddressDTO
 * only when nothing fails. When the view model reports a save or confirmation as true, the
 * activity result is set to OK and the host navigates back.
 */
package com.jaldara.emea.payments.billingaddress

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.jaldara.emea.R as AppR
import com.jaldara.emea.base_kmm.data.vo.BillingAddressDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.databinding.AddressDialogBodyBinding
import com.jaldara.emea.payment_kmm.viewmodels.BillingAddressViewModel
import com.jaldara.emea.payments.AbstractPaymentMethodsGuest
import com.jaldara.emea.payments.R
import com.jaldara.emea.ui.activities.BaseActivity
import com.jaldara.emea.ui.form.viewholders.InputFieldViewHolder
import com.jaldara.emea.ui.widgets.CustomFooterButtonView
import com.jaldara.emea.utils.BundleUtil
import com.jaldara.emea.utils.extensions.disableAutofill
import com.jaldara.emea.utils.extensions.disableCopy
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import temple.core.ui.form.validation.Validator
import temple.core.ui.form.validation.rules.EmptyStringValidationRule

class BillingAddressFragment : AbstractPaymentMethodsGuest() {

    /**
     * These keys must equal the literal keys written in newInstance, which does not use these
     * constants, or argument lookups in onSubmitClick will miss.
     */
    private val KEY_MODE = "mode"
    private val KEY_REQUIRED_ACTION = "requiredAction"

    /**
     * Chooses which view model call onSubmitClick makes; it travels in the fragment arguments
     * under the mode key.
     */
    enum class Mode {
        BillingAddress, AddPaymentMethod
    }

    override val viewModel: BillingAddressViewModel by viewModel()
    override val layoutRes: Int = R.layout.fragment_billing_address
    override val toolbarTitle: String get() = getString(AppR.string.PaymentMethod_Form_BillingAddress_Title)

    /**
     * The initializer calls requireView, so the binding can be read only once the view from
     * onCreateView exists; it is first read in setupBillingAddressView.
     */
    private val addressDialogBinding by viewBindingFragment<BillingAddressFragment, AddressDialogBodyBinding> {
        val addressContainerView: View = requireView().findViewById(R.id.single_billing_address_container)
        AddressDialogBodyBinding.bind(addressContainerView)
    }

    private val billingAddressValidator = Validator()

    private lateinit var firstNameHolder: InputFieldViewHolder
    private lateinit var lastNameHolder: InputFieldViewHolder
    private lateinit var addressHolder: InputFieldViewHolder
    private lateinit var addressLine2Holder: InputFieldViewHolder
    /**
     * Nullable because it is created only when a postcode is required; while null, the postcode
     * field is hidden and the submitted postcode is an empty string.
     */
    private var postcodeHolder: InputFieldViewHolder? = null
    private lateinit var cityHolder: InputFieldViewHolder
    /**
     * Kept so onDestroyView removes the same footer instance that initFooter added.
     */
    private var footerView: View? = null

    companion object {
        /**
         * Defaults to storing the billing address with no required action.
         */
        fun newInstance(mode: Mode = Mode.BillingAddress, requiredAction: RequiredActionDTO? = null): BillingAddressFragment =
            BillingAddressFragment().apply {
                arguments = bundleOf("mode" to mode, "requiredAction" to requiredAction)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFooter()
        setupBillingAddressView()

        // Both observers act only on true; false or null values do nothing.
        viewModel.billingAddressSaved.observe(viewLifecycleOwner, Observer {
            if (it == true) onBillingAddressSaved()
        })

        viewModel.paymentMethodConfirmed.observe(viewLifecycleOwner, Observer {
            if (it == true) onPaymentMethodConfirmed()
        })
    }

    private fun onPaymentMethodConfirmed() {
        activity?.setResult(Activity.RESULT_OK)
        fragmentHost?.navigateBack()
    }

    private fun onBillingAddressSaved() {
        activity?.setResult(Activity.RESULT_OK)
        fragmentHost?.navigateBack()
    }

    private fun setupBillingAddressView() {
        // The shared address dialog layout also has email and phone fields, which this form
        // neither reads nor validates, so they are hidden.
        addressDialogBinding.inputEmailLayout.hide()
        addressDialogBinding.inputPhoneNumberLayout.hide()
        firstNameHolder = InputFieldViewHolder(addressDialogBinding.inputFirstNameLayout, requireContext())
        lastNameHolder = InputFieldViewHolder(addressDialogBinding.inputLastNameLayout, requireContext())
        addressHolder = InputFieldViewHolder(addressDialogBinding.inputAddressLayout, requireContext())
        addressLine2Holder = InputFieldViewHolder(addressDialogBinding.inputAddress2Layout, requireContext())

        cityHolder = InputFieldViewHolder(addressDialogBinding.inputCityLayout, requireContext())

        addressDialogBinding.inputFirstNameLayout.editText?.disableCopy()
        addressDialogBinding.inputLastNameLayout.editText?.disableCopy()
        addressDialogBinding.inputAddressLayout.editText?.disableCopy()
        addressDialogBinding.inputAddress2Layout.editText?.disableCopy()
        addressDialogBinding.inputCityLayout.editText?.disableCopy()

        billingAddressValidator.addValidationRule(EmptyStringValidationRule(firstNameHolder), R.string.PersonalInfo_FirstName_Empty_Label)
        billingAddressValidator.addValidationRule(EmptyStringValidationRule(lastNameHolder), R.string.PersonalInfo_LastName_Empty_Label)
        billingAddressValidator.addValidationRule(EmptyStringValidationRule(addressHolder), R.string.PaymentMethod_Address_Empty_Label)
        billingAddressValidator.addValidationRule(EmptyStringValidationRule(cityHolder), R.string.PaymentMethod_City_Empty_Label)

        // Runs after the four rules, so the postcode rule, if added, is checked last.
        setupPostCode()

        // Null fields from the view model become empty strings; the postcode is skipped when its
        // holder is null.
        viewModel.billingAddress.observe(viewLifecycleOwner, Observer {
            with (firstNameHolder) { value = it.firstName.orEmpty() }
            with (lastNameHolder) { value = it.lastName.orEmpty() }
            with (addressHolder) { value = it.addressLine1.orEmpty() }
            with (addressLine2Holder) { value = it.addressLine2.orEmpty() }
            with (cityHolder) { value = it.city.orEmpty() }
            postcodeHolder?.value = it.postalCode.orEmpty()
        })
    }

    private fun setupPostCode() {
        // For example, a zipcode_length_limit of 5 makes the field shown and required, while 0 or
        // a missing context hides it.
        if (isPostCodeRequired()) {
            postcodeHolder = InputFieldViewHolder(addressDialogBinding.inputPostcodeLayout, requireContext())
            addressDialogBinding.inputPostcodeLayout.editText?.disableCopy()
            billingAddressValidator.addValidationRule(EmptyStringValidationRule(postcodeHolder!!), R.string.PaymentMethod_ZipCode_Empty_Label)
        } else {
            addressDialogBinding.inputPostcodeLayout.hide()
        }
    }

    // The postcode field is only used when a positive zip code length limit is configured
    private fun isPostCodeRequired() = (context?.resources?.getInteger(AppR.integer.zipcode_length_limit) ?: 0) > 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Autofill is turned off on the hosting activity once it is attached.
        activity.disableAutofill()
    }

    private fun initFooter() {
        val footer = CustomFooterButtonView(requireContext()).apply {
            setPrimaryButton(AppR.string.PaymentMethod_Form_BillingAddress_Save) { onSubmitClick() }
        }
        fragmentHost?.setFooter(footer)
        footerView = footer
    }

    override fun onDestroyView() {
        fragmentHost?.removeFooter(footerView)
        super.onDestroyView()
    }

    /**
     * The keyboard is hidden before validation.
     */
    private fun onSubmitClick() {
        (activity as? BaseActivity)?.hideKeyboard()
        // An empty result means every rule passed; otherwise nothing is sent and no view model
        // call is made.
        val validationResult = billingAddressValidator.validate()
        if (validationResult.isEmpty()) {
            val firstName = firstNameHolder.value.toString()
            val lastName = lastNameHolder.value.toString()
            val addressLine1 = addressHolder.value.toString()
            val addressLine2 = addressLine2Holder.value.toString()
            val postcode = postcodeHolder?.value?.toString().orEmpty()
            val city = cityHolder.value.toString()
            // The arguments are positional, so their order must match BillingAddressDTO's
            // constructor; the fourth is always passed as an empty string.
            val address = BillingAddressDTO(addressLine1, addressLine2, city, "", firstName, lastName, postcode)
            // The mode is read as mandatory, while the required action is read as optional and may
            // reach confirmAddPaymentMethod as null.
            when (BundleUtil.getMandatoryBundleValue<Mode>(arguments, KEY_MODE)) {
                Mode.BillingAddress ->
                    viewModel.storeBillingAddress(address)
                Mode.AddPaymentMethod -> {
                    val requiredAction: RequiredActionDTO? = BundleUtil.getBundleValue(arguments, KEY_REQUIRED_ACTION)
                    viewModel.confirmAddPaymentMethod(requiredAction, address)
                }
            }
        }
    }
}
