/*
 * Abstract base screen that collects a card number and a PIN, shows validation errors published by
 * the shared EditableCardViewModel, and passes the entered values to subclasses through
 * submitForm. When the view is created, it attaches a footer with a continue button to
 * fragmentHost and then wraps both input layouts in copy-disabled InputFieldViewHolders with
 * length limits. Tapping continue clears focus and calls submitForm with both values. Subclasses
 * switch the button on and off with disableForm and enableForm. The footer is removed again in
 * onDestroyView.
 */
package com.jaldara.emea.cards.register

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import com.jaldara.emea.cards.AbstractCardGuestFragment
import com.jaldara.emea.cards.EditableCardViewModel
import com.jaldara.emea.cards.R
import com.jaldara.emea.cards.databinding.FragmentEditableCardBinding
import com.jaldara.emea.ui.form.viewholders.InputFieldViewHolder
import com.jaldara.emea.ui.widgets.CustomFooterButtonView
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import temple.core.ui.form.validation.FieldId
import temple.core.ui.form.validation.ValidationResponse

/**
 * Applied as a LengthFilter on the card number edit text, so typed or pasted text longer than 19
 * characters is cut off.
 */
private const val MAX_CARD_NUMBER_LENGTH = 19
/**
 * Applied to the PIN layout through setTextFilters.
 */
private const val MAX_PIN_NUMBER_LENGTH = 8

abstract class EditableCardFragment : AbstractCardGuestFragment() {

    override val viewModel by viewModel<EditableCardViewModel>()

    private val binding: FragmentEditableCardBinding by viewBindingFragment(FragmentEditableCardBinding::bind)

    private lateinit var _cardNumberFieldViewHolder: InputFieldViewHolder
    private lateinit var _pinFieldViewHolder: InputFieldViewHolder

    private lateinit var _footerView: CustomFooterButtonView

    override val layoutRes: Int = R.layout.fragment_editable_card

    override fun observeData() {
        super.observeData()

        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed.
        viewModel.validationLiveData.observe(viewLifecycleOwner) {
            // Non-empty responses are routed by fieldId, minimum-length responses always go to the
            // card number field, string-length responses always go to the PIN field, and any other
            // response is ignored.
            when (it) {
                is ValidationResponse.NonEmptyValidationResponse -> {
                    when (it.fieldId) {
                        // A null error code is passed on as null rather than being resolved with
                        // getString.
                        FieldId.CARD_PIN -> binding.pinInputlayout.setError(it.error?.let { code -> getString(code) })
                        FieldId.CARD_NUMBER -> binding.cardNumberInputlayout.setError(it.error?.let { code -> getString(code) })
                        else -> {
                            // Do nothing here
                        }
                    }
                }
                is ValidationResponse.MinimumLengthValidationResponse -> binding.cardNumberInputlayout.setError(
                    it.error?.let { error -> getString(error) })
                is ValidationResponse.StringLengthValidationResponse -> binding.pinInputlayout.setError(
                    it.error?.let { error -> getString(error) })
                else -> {
                    // to avoid warning
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The footer is built first, because _footerView is lateinit and disableForm and
        // enableForm throw if they run before it is set.
        initFooterButtonView()
        setupValidation()
    }

    /**
     * Receives the raw field values when continue is tapped; each implementation starts the actual
     * request.
     */
    protected abstract fun submitForm(cardNumber: String, pin: String)

    protected fun disableForm() {
        _footerView.setPrimaryButtonEnableStatus(false)
    }

    protected fun enableForm() {
        _footerView.setPrimaryButtonEnableStatus(true)
    }

    private fun onContinueClick() {
        // Clears focus on whichever view the activity has focused, which may be outside this
        // fragment; nothing happens if no view has focus.
        requireActivity().currentFocus?.clearFocus()
        // Both values are cast to String, so a holder whose value is not a String throws
        // ClassCastException here.
        submitForm(
            _cardNumberFieldViewHolder.value as String,
            _pinFieldViewHolder.value as String
        )
    }

    private fun setupValidation() {
        _cardNumberFieldViewHolder = InputFieldViewHolder(binding.cardNumberInputlayout, requireContext()).apply {
            disableCopy()
        }
        binding.cardNumberInputlayout.setTextInputTitle(getString(R.string.Cards_Add_CardNumber_Label))
        // Assigning filters replaces any filters the edit text already had; this is skipped if the
        // layout has no edit text.
        binding.cardNumberInputlayout.inputLayout.editText?.let {
            it.filters = arrayOf(InputFilter.LengthFilter(MAX_CARD_NUMBER_LENGTH))
        }

        _pinFieldViewHolder = InputFieldViewHolder(binding.pinInputlayout, requireContext()).apply {
            disableCopy()
        }
        binding.pinInputlayout.setTextInputTitle(getString(R.string.Cards_Add_SecurityCode_Label))
        binding.pinInputlayout.setTextFilters(arrayOf(InputFilter.LengthFilter(MAX_PIN_NUMBER_LENGTH)))
    }

    // Footer View
    private fun initFooterButtonView() {
        _footerView = CustomFooterButtonView(requireContext()).apply {
            setPrimaryButton(R.string.Card_Add_CTA_Label) {
                onContinueClick()
            }
        }
        // The same instance is removed in onDestroyView, so each created view adds and removes
        // exactly one footer.
        fragmentHost.setFooter(_footerView)
    }

    override fun onDestroyView() {
        fragmentHost.removeFooter(_footerView)
        super.onDestroyView()
    }
}
