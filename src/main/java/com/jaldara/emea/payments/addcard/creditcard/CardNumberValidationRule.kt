/*
 * Form rule that accepts an empty card number, or one that the selected card type validates.
 */
package com.jaldara.emea.payments.addcard.creditcard

import com.jaldara.emea.domain.models.consts.CreditCardType
import temple.core.common.interfaces.IHasValue
import temple.core.ui.form.validation.rules.AbstractValidationRule

class CardNumberValidationRule(target: IHasValue) : AbstractValidationRule(target) {

    /**
     * While this is null, any non-empty number fails.
     */
    var cardType: CreditCardType? = null

    override fun isValid(): Boolean = (target.value as? String)?.isEmpty() == true
            || (target.value as? String)?.let { cardType?.validate(it) } == true
}
