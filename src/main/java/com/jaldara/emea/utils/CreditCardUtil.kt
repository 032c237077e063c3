/*
 * Converts card types to payment type strings, and payment type strings to icon resources for
 * display.
 */
package com.jaldara.emea.utils

import com.jaldara.emea.R
import com.jaldara.emea.domain.models.consts.CreditCardType
import java.util.Locale

object CreditCardUtil {

    fun getCreditCardIconId(paymentType: String?): Int {
        if (paymentType == null) return 0

        // Matching is case-insensitive through a root-locale lowercase, and "mastercard" and
        // "ecmc" share one icon. Zero means no icon and is also returned for null.
        return when (paymentType.lowercase(Locale.ROOT)) {
            "visa" -> R.drawable.ic_payment_visa_card
            "mastercard", "ecmc" -> R.drawable.ic_master_card
            "amex" -> R.drawable.icon_amex
            "discover" -> R.drawable.icon_discover
            "google_pay" -> R.drawable.ic_google_pay
            else -> 0
        }
    }

    /**
     * Returns null for a null card type and for any type not listed.
     */
    fun getPaymentType(cardType: CreditCardType?): String? {
        return when (cardType) {
            CreditCardType.VISA -> "visa"
            CreditCardType.MASTERCARD -> "mastercard"
            CreditCardType.AMEX -> "amex"
            CreditCardType.DISCOVER -> "discover"
            else -> null
        }
    }
}
