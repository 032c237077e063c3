/*
 * Serializable coupon record whose fields, dates included, are all plain strings.
 */
package com.jaldara.emea.base_kmm.data.domain

import kotlinx.serialization.Serializable

@Serializable
data class Coupon(
    val couponCode: String,
    val name: String,
    val status: String,
    val expirationDate: String,
    val posCouponCode: String,
    val url: String,
    val lastRedemptionDate: String
)
