/*
 * Serializable basket totals; every field defaults to null, so JSON missing any key still decodes.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class BasketSummaryDTO(
    val discountAmount: Double? = null,
    val taxAmount: Double? = null,
    val totalAmount: Double? = null,
    val currencyCode: String? = null
)
