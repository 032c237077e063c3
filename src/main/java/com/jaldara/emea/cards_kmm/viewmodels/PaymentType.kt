/*
 * String constants naming payment types; values mix lower-case keys and display-style text.
 */
package com.jaldara.emea.cards_kmm.viewmodels

object PaymentType {
    const val AMEX = "amex"
    const val DISCOVER = "discover"
    const val GOOGLE_PAY = "google_pay"
    const val MASTERCARD = "mastercard"
    /**
     * A second key, separate from MASTERCARD.
     */
    const val MASTERCARD2 = "ecmc"
    const val POSTFINANCE = "PostFinance Card"
    const val SVC = "SVC"
    const val VISA = "visa"
}
