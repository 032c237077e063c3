/*
 * A closed set of payment follow-up requests, where each case is a stateless singleton object.
 */
package com.jaldara.emea.order.revieworder

sealed class PaymentRequest {
    object AddPaymentMethod : PaymentRequest()
    object ShowPasswordConfirmation: PaymentRequest()
    object ShowBillingAddressForm: PaymentRequest()
}
