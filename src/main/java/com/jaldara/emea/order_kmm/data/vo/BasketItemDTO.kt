/*
 * Models one basket line item for kotlinx serialization; every field defaults to null, so absent
 * keys decode as null.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

/**
 * childItems reuses this type, allowing nested items.
 */
@Serializable
data class BasketItemDTO(
    val quantity: Int? = null,
    val commerce: CommerceDTO? = null,
    val status: String? = null,
    val price: BasketPriceDTO? = null,
    val refunded: Boolean? = null,
    val taxed: Boolean? = null,
    val childItems: List<BasketItemDTO>? = null,
    val summary: BasketItemSummaryDTO? = null,
    val pointsEarned: Double? = null
)
