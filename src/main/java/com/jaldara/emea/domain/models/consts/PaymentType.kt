/*
 * Payment method id strings; MASTERCARD and MASTERCARD2 are distinct values, not aliases.
 */
package com.jaldara.emea.domain.models.consts

object PaymentType {
    const val VISA = "visa"
    const val MASTERCARD = "mastercard"
    const val AMEX = "amex"
    const val MASTERCARD2 = "ecmc"
    const val DISCOVER = "discover"
    const val GOOGLE_PAY = "google_pay"
}
