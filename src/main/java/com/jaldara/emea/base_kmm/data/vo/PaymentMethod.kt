package com.jaldara.emea.base_kmm.data.vo

/** A stored payment method as the screens show it (PaymentMethodDTO.toDomainModel). */
data class PaymentMethod(
    val paymentMethodId: String,
    val nickname: String,
    val fullName: String,
    val paymentType: String,
    val cardLast4Digits: String,
    val billingAddressId: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    val address1: String,
    val address2: String,
    val city: String,
    val postalCode: String,
)
