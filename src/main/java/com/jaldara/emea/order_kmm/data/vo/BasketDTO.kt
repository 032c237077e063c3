/*
 * Basket payload decoded with kotlinx.serialization, grouping summary, discounts, items and
 * preparation.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload lacking any key still decodes.
 */
@Serializable
data class BasketDTO(
    val summary: BasketSummaryDTO? = null,
    val discounts: List<BasketDiscountDTO>? = null,
    val items: List<BasketItemDTO>? = null,
    val preparation: String? = null
)
