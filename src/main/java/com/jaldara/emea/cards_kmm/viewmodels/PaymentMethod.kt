/*
 * Pairs a payment method's display name with its payment type string.
 */
package com.jaldara.emea.cards_kmm.viewmodels

data class PaymentMethod(
    val name: String,
    val paymentType: String
)
