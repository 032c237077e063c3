/*
 * Wires an add-card form's four input layouts to one Validator and keeps the card-specific parts
 * in step with the number being typed. The constructor finds the views, wraps each layout in an
 * InputFieldViewHolder, installs the number and CVV watchers and registers the rules, so the given
 * view must contain every listed id. When the number changes, the number watcher detects the card
 * type, swaps the card image, resizes the CVV field and re-registers the CVV rules under that
 * type's security-code name. validate() checks the form, fillData() copies it into a
 * PaymentMethodDTO, and onScannerClicked() with onActivityResult() fill the fields from a card.io
 * scan.
 */
package com.jaldara.emea.payments.addcard

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.domain.models.consts.CreditCardType
import com.jaldara.emea.payments.R
import com.jaldara.emea.payments.addcard.creditcard.CardNumberValidationRule
import com.jaldara.emea.payments.addcard.creditcard.CvvValidationRule
import com.jaldara.emea.payments.addcard.creditcard.ExpirationDateEditText
import com.jaldara.emea.payments.addcard.creditcard.ExpirationDateValidationRule
import com.jaldara.emea.ui.form.TextWatcherAdapter
import com.jaldara.emea.ui.form.viewholders.InputFieldViewHolder
import com.jaldara.emea.ui.widgets.CustomTextInputLayout
import com.jaldara.emea.utils.CreditCardUtil
import com.jaldara.emea.utils.SVCCardHelper
import com.jaldara.emea.utils.ViewUtils
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import java.util.Locale
import temple.core.ui.form.validation.ValidationRuleData
import temple.core.ui.form.validation.Validator
import temple.core.ui.form.validation.rules.EmptyStringValidationRule

class CreditCardHelper(view: View, activity: Activity) {
    /**
     * Holds every rule of the form; the number watcher takes the CVV pair out and puts it back
     * whenever the card type changes.
     */
    private val _validator = Validator()
    val addCreditCardCardNumberLayout: CustomTextInputLayout
    val addCreditCardCvvLayout: CustomTextInputLayout
    val addCreditCardNameOnCardLayout: CustomTextInputLayout
    val addCreditCardExpirationDateLayout: CustomTextInputLayout
    val addCreditCardImage: ImageView
    val expirationDate: ExpirationDateEditText

    /**
     * Last type detected from the card number, null until the number watcher first reports one;
     * read by fillData, the CVV watcher and the label lookup.
     */
    private var creditCardType: CreditCardType? = null
    /**
     * Optional override: when set, fillData uses it instead of the payment type derived from the
     * detected card type.
     */
    var paymentType: String? = null

    private var _cardNumberHolder: InputFieldViewHolder
    private var _expirationDateHolder: InputFieldViewHolder
    private var _cvvHolder: InputFieldViewHolder
    private var _creditCardHolderNameHolder: InputFieldViewHolder

    /**
     * Kept as fields, unlike the other rules, because the number watcher updates their card type
     * or re-registers them.
     */
    private val cardNumberValidationRule: CardNumberValidationRule
    private val cvvValidationRule: CvvValidationRule
    private val cvvEmptyValidationRule: EmptyStringValidationRule

    init {
        addCreditCardCardNumberLayout = view.findViewById(R.id.add_creditcard_card_number_layout)
        addCreditCardCvvLayout = view.findViewById(R.id.add_creditcard_cvv_layout)
        addCreditCardNameOnCardLayout = view.findViewById(R.id.add_creditcard_name_on_card_layout)
        addCreditCardExpirationDateLayout =
            view.findViewById(R.id.add_creditcard_expirationdate_layout)
        addCreditCardImage = view.findViewById(R.id.add_creditcard_image)
        expirationDate = view.findViewById(R.id.expiration_date)

        val context = view.context

        _cardNumberHolder =
            InputFieldViewHolder(addCreditCardCardNumberLayout as TextInputLayout, context)
        _expirationDateHolder =
            InputFieldViewHolder(addCreditCardExpirationDateLayout as TextInputLayout, context)
        _cvvHolder = InputFieldViewHolder(addCreditCardCvvLayout as TextInputLayout, context)
        _creditCardHolderNameHolder =
            InputFieldViewHolder(addCreditCardNameOnCardLayout as TextInputLayout, context)

        // The watchers read cvvValidationRule and cvvEmptyValidationRule, which are assigned
        // further down, so the number text must not change before this init block ends.
        setCardNumberTextWatcher()
        setCvvTextWatcher()

        expirationDate.useDialogForExpirationDateEntry(activity, true)

        // Validation rules
        cardNumberValidationRule = CardNumberValidationRule(_cardNumberHolder)
        // creditCardType is still null here, so the rule starts without a type until the number
        // watcher sets one.
        cardNumberValidationRule.cardType = creditCardType
        _validator.addValidationRule(
            cardNumberValidationRule,
            R.string.PaymentMethod_CardNumber_Invalid_Label
        )
        _validator.addValidationRule(
            EmptyStringValidationRule(_cardNumberHolder),
            R.string.PaymentMethod_CardNumber_Required_Label
        )
        _validator.addValidationRule(
            ExpirationDateValidationRule(_expirationDateHolder),
            R.string.PaymentMethod_Expiration_Invalid_Label
        )
        _validator.addValidationRule(
            EmptyStringValidationRule(_expirationDateHolder),
            R.string.PaymentMethod_Expiration_Required_Label
        )
        cvvValidationRule = CvvValidationRule(_cvvHolder)
        cvvEmptyValidationRule = EmptyStringValidationRule(_cvvHolder)
        // With no type detected yet the label resolves to the CVV string; after a type change the
        // number watcher re-registers both CVV rules, for example with the CID label once AMEX is
        // detected.
        _validator.addValidationRule(
            cvvValidationRule, context.getString(
                getCreditCardSecurityCodeName()
            ), R.string.PaymentMethod_CVV_Invalid_Label
        )
        _validator.addValidationRule(
            cvvEmptyValidationRule,
            context.getString(
                getCreditCardSecurityCodeName()
            ),
            R.string.PaymentMethod_CVV_Required_Label
        )
        _validator.addValidationRule(
            EmptyStringValidationRule(_creditCardHolderNameHolder),
            R.string.PaymentMethod_NameOnCard_Required_Label
        )

        addCreditCardCardNumberLayout.editText?.transformationMethod =
            SVCCardHelper.CARD_TRANSFORMATION_METHOD
        // Three digits until a type is detected; the number watcher then replaces this filter with
        // that type's maxSecurityCodeLength.
        addCreditCardCvvLayout.editText?.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(3))
    }

    private fun setCardNumberTextWatcher() {
        addCreditCardCardNumberLayout.editText?.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                // The type is derived from the whole current text on every edit.
                val _creditCardType = CreditCardType.forCardNumber(editable.toString())
                // Only a change of type rebuilds the image, CVV filter and CVV rules; a null type
                // leaves the image and filter as they were but still clears both rules' card type.
                if (creditCardType != _creditCardType) {
                    creditCardType = _creditCardType
                    creditCardType?.run {
                        val frontResourceId = getFrontResource()
                        addCreditCardImage.setImageResource(frontResourceId)
                    }

                    // Both CVV rules are removed by their shared target holder and added again
                    // below, so their label follows the new type's security-code name.
                    _validator.removeElement(cvvValidationRule.target)
                    _validator.removeElement(cvvEmptyValidationRule.target)

                    cardNumberValidationRule.cardType = creditCardType
                    cvvValidationRule.cardType = creditCardType
                    creditCardType?.run {
                        addCreditCardCvvLayout.editText?.filters =
                            arrayOf<InputFilter>(InputFilter.LengthFilter(maxSecurityCodeLength))
                    }

                    _validator.addValidationRule(
                        cvvValidationRule, addCreditCardCardNumberLayout.context.getString(
                            getCreditCardSecurityCodeName()
                        ), R.string.PaymentMethod_CVV_Invalid_Label
                    )
                    _validator.addValidationRule(
                        cvvEmptyValidationRule,
                        addCreditCardCardNumberLayout.context.getString(
                            getCreditCardSecurityCodeName()
                        ),
                        R.string.PaymentMethod_CVV_Required_Label
                    )
                } else {
                    // Same type as before: focus moves on once that type accepts the full number.
                    // This check is skipped on the edit that changed the type.
                    if (creditCardType?.validate(editable.toString()).orFalse()) {
                        ViewUtils.focusNextView(addCreditCardCardNumberLayout.editText)
                    }
                }
            }
        })
    }

    private fun setCvvTextWatcher() {
        addCreditCardCvvLayout.editText?.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                // With maxSecurityCodeLength 4, typing the fourth digit moves focus on; nothing
                // happens while no type is known.
                if (creditCardType != null && editable.length == creditCardType?.maxSecurityCodeLength.orZero()) {
                    ViewUtils.focusNextView(addCreditCardCvvLayout.editText)
                }
            }
        })
    }

    /**
     * Resource id for the CVV rules' field name, falling back to the CVV label while no type is
     * detected.
     */
    private fun getCreditCardSecurityCodeName(): Int {
        return creditCardType?.getSecurityCodeName()
            ?: R.string.PaymentMethod_SecurityCode_CVV_Label
    }

    /**
     * Runs every registered rule, including the CVV pair as last re-registered by the number
     * watcher.
     */
    fun validate(): List<ValidationRuleData> {
        return _validator.validate()
    }

    /**
     * Expects validate() to have passed: the card id uses substring, which throws when the number
     * has fewer than four characters, and month and year are parsed with toInt.
     */
    fun fillData(paymentMethodVO: PaymentMethodDTO): PaymentMethodDTO {
        val cardNumber = addCreditCardCardNumberLayout.editText?.text.toString()
        // Without an override the type comes from CreditCardUtil and the detected card type, which
        // may still be null.
        val paymentTypeToApply = paymentType ?: (CreditCardUtil.getPaymentType(creditCardType))
        // A payment type VISA and a number ending in 4242 give the id VISA (4242).
        val cardId = "$paymentTypeToApply (${cardNumber.substring(cardNumber.length - 4)})"
        val cvv = addCreditCardCvvLayout.editText?.text.toString()
        // A card added through this form is never marked primary.
        val isPrimary = false
        val expMonth = expirationDate.getMonth().toInt()
        val expYear = expirationDate.getYear().toInt()
        val name = addCreditCardNameOnCardLayout.editText?.text.toString()
        val currencyIsoCode = addCreditCardCvvLayout.context?.getString(R.string.currencyCode)
        val last4 = cardNumber.takeLast(4)
        val paymentData = paymentMethodVO.fillData(
            paymentTypeToApply,
            cardId,
            isPrimary,
            cardNumber,
            cvv,
            expMonth,
            expYear,
            name,
            currencyIsoCode,
            last4
        )
        return paymentData
    }

    /**
     * Starts the card.io scanner for a result on the given fragment; only the number is required
     * and manual entry is hidden. The fragment must pass its result to onActivityResult for the
     * fields to be filled.
     */
    fun onScannerClicked(fragment: Fragment) {
        val scanIntent = Intent(fragment.context, CardIOActivity::class.java)
        scanIntent.putExtra(
            "io.card.payment.scanInstructions",
            fragment.getString(R.string.PaymentMethod_Scanner_Header_Title)
        )
        scanIntent.putExtra("io.card.payment.hideLogo", true)
        scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false)
        scanIntent.putExtra("io.card.payment.requireExpiry", false)
        scanIntent.putExtra("io.card.payment.requireCVV", false)
        scanIntent.putExtra("io.card.payment.requireCardholderName", false)
        scanIntent.putExtra(
            "io.card.payment.guideColor",
            fragment.context?.let {
                ContextCompat.getColor(
                    it,
                    R.color.teal900
                )
            }
        )
        scanIntent.putExtra("io.card.payment.suppressManual", true)
        fragment.startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE)
    }

    fun onActivityResult(requestCode: Int, data: Intent?) {
        // Ignores other request codes and results without a scan extra, including a scan that
        // returns no data.
        if (requestCode == MY_SCAN_REQUEST_CODE && data != null && data.hasExtra(
                "io.card.payment.scanResult"
            )
        ) {
            val scanResult: CreditCard? =
                data.getParcelableExtra<CreditCard>("io.card.payment.scanResult")
            scanResult?.run {
                // Setting the number first runs the number watcher, which switches the CVV length
                // filter before the scanned CVV is written; input filters also apply to setText,
                // so a longer CVV written earlier would be cut to three digits.
                addCreditCardCardNumberLayout.editText?.setText(cardNumber)
                if (isExpiryValid) {
                    // Locale.US keeps the digits ASCII. Year 2027 and month 5 give "05/2027", month
                    // first and padded to two digits.
                    addCreditCardExpirationDateLayout.editText?.setText(
                        String.format(
                            Locale.US,
                            "%02d/%d",
                            expiryMonth,
                            expiryYear
                        )
                    )
                }
                // An empty scanned CVV or name leaves the field's current text in place.
                if (!TextUtils.isEmpty(cvv)) {
                    addCreditCardCvvLayout.editText?.setText(cvv)
                }
                if (!TextUtils.isEmpty(cardholderName)) {
                    addCreditCardNameOnCardLayout.editText?.setText(cardholderName)
                }
            }
        }
    }

    companion object {
        /**
         * Shared by onScannerClicked and onActivityResult to recognise the scan result.
         */
        private const val MY_SCAN_REQUEST_CODE = 100
    }
}
