/*
 * Checks an expiry-date form value. An empty string passes and a non-string value fails. Anything
 * else is split as "MM/YYYY" and the parts are passed to DateValidator.
 */
package com.jaldara.emea.payments.addcard.creditcard

import temple.core.common.interfaces.IHasValue
import temple.core.ui.form.validation.rules.AbstractValidationRule

class ExpirationDateValidationRule(
    target: IHasValue
): AbstractValidationRule(target) {

    override fun isValid(): Boolean {
        // A null or non-String value makes isValid return false straight from the elvis.
        return when (val value = (target.value as? String) ?: return false) {
            "" -> {
                true
            }
            else -> {
                DateValidator.isValid(getMonth(expirationDate = value), getYear(expirationDate = value))
            }
        }
    }



    companion object {
        fun getMonth(
            expirationDate: String
        ): String {
            // The same slicing as the edit text. A string of any other length sends empty parts to
            // DateValidator.
            return if (expirationDate.length == 7) expirationDate.substring(0, 2) else ""
        }

        fun getYear(
            expirationDate: String
        ): String {
            return if (expirationDate.length == 7) expirationDate.substring(3) else ""
        }
    }
}
