/*
 * Serializable record of five nullable amounts that default to null, so keys absent from input
 * decode as null.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class PricingSummaryDTO(
    val discountAmount: Double? = null,
    val subTotalAmount: Double? = null,
    val taxAmount: Double? = null,
    val totalAmount: Double? = null,
    val stars: Double? = null,
)
