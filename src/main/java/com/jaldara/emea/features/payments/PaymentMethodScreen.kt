/*
 * Lists the payment-method screens: add method, overview and billing address.
 */
package com.jaldara.emea.features.payments

enum class PaymentMethodScreen {
    ADD_PAYMENT_METHOD, OVERVIEW, BILLING_ADDRESS
}
