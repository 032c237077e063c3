/*
 * Form rule that checks the security code length against the limits of the selected card type.
 */
package com.jaldara.emea.payments.addcard.creditcard

import com.jaldara.emea.domain.models.consts.CreditCardType
import temple.core.common.interfaces.IHasValue
import temple.core.ui.form.validation.rules.AbstractValidationRule

class CvvValidationRule(target: IHasValue) : AbstractValidationRule(target) {

    companion object {
        const val DEFAULT_CVV_MAX_LENGTH = 3
    }

    /**
     * Without a card type, both limits fall back to 3, so only a 3-character code passes.
     */
    private val minSecurityCodeLength
        get() = cardType?.minSecurityCodeLength ?: DEFAULT_CVV_MAX_LENGTH

    private val maxSecurityCodeLength
        get() = cardType?.maxSecurityCodeLength ?: DEFAULT_CVV_MAX_LENGTH

    var cardType: CreditCardType? = null

    /**
     * Only an empty value or exactly the min or max length passes, so with limits 3 and 5 a
     * 4-character code fails.
     */
    override fun isValid(): Boolean = (target.value as? String)?.isEmpty() == true
            || (target.value as? String)?.length == minSecurityCodeLength
            || (target.value as? String)?.length == maxSecurityCodeLength
}
