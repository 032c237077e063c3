/*
 * Shows a saved payment method in the add-card form with its card fields locked, and sends the
 * form back as an update instead of a new card. newInstance stores the model in the arguments.
 * onViewCreated reads that model and asks the view model to load the method, and the observer
 * added in observeData fills the form when the method arrives. On submit, addCreditCard builds the
 * DTO, strips its sensitive data and sets the stored paymentMethodId on it.
 */
package com.jaldara.emea.payments.addcard

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import com.jaldara.emea.base_kmm.utils.orTrue
import com.jaldara.emea.utils.extensions.showIf

class EditCreditCardFragment : AddCreditCardFragment() {

    companion object {
        @JvmStatic
        fun newInstance(paymentMethodModel: PaymentMethodModel) =
            EditCreditCardFragment().apply {
                arguments = bundleOf(PAYMENT_METHOD_MODEL to paymentMethodModel)
            }
    }

    override val toolbarTitle: String get() = getString(R.string.PaymentMethod_Edit_Header_Title)

    override fun observeData() {
        super.observeData()
        viewModel.getPaymentMethod().observe(viewLifecycleOwner, Observer<PaymentMethod> {
            it.run {
                creditCardHelper.run {
                    addCreditCardCardNumberLayout.apply {
                        // Only the last four digits are known, so the number is shown through a
                        // formatted string resource.
                        editText?.setText(this@EditCreditCardFragment.context?.getString(R.string.credit_card_number, cardLast4Digits))
                        isEnabled = false
                    }
                    paymentType = it.paymentType
                    expirationDate.setExpirationDate(expirationMonth, expirationYear)
                    addCreditCardExpirationDateLayout.isEnabled = false
                    addCreditCardCvvLayout.apply {
                        // The real CVV isn't loaded, so a fixed mask is shown instead.
                        editText?.setText("***")
                        isEnabled = false
                    }
                    addCreditCardNameOnCardLayout.apply {
                        showIf { this@EditCreditCardFragment.context?.resources?.getBoolean(R.bool.update_name_on_card_supported).orTrue() }
                        editText?.setText(fullName)
                        isEnabled = false
                    }
                }
                addressHolder.value = address1
                addressLine2Holder.value = address2
                cityHolder.value = city
                // postcodeHolder may be null, and then the postal code is not written.
                postcodeHolder?.value = postalCode
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPaymentMethod()
    }

    fun initPaymentMethod() {
        // If the arguments bundle is missing or the value has another type, there is nothing to
        // edit, so the screen navigates back.
        when (val paymentMethodModel = arguments?.get(PAYMENT_METHOD_MODEL)) {
            is PaymentMethodModel -> viewModel.getPaymentMethod(paymentMethodModel)
            else -> fragmentHost?.navigateBack()
        }
    }

    override fun addCreditCard() {
        viewModel.updateCreditCard(
            createPaymentMethodDTO()
                .removeSensitiveData()
                .copy(paymentMethodId = (arguments?.get(PAYMENT_METHOD_MODEL) as PaymentMethodModel?)?.paymentMethodId
                    ?: "")
        )
    }

    /**
     * Always true, so the form's rules never block submitting.
     */
    override fun validate(): Boolean = true
}
