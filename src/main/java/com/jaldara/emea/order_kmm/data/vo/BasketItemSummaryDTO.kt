/*
 * Serializable basket item totals, where every amount defaults to null when its key is missing.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class BasketItemSummaryDTO(
    val totalPrice: Double? = null,
    val discountAmount: Double? = null,
    val subtotalAmount: Double? = null
)
