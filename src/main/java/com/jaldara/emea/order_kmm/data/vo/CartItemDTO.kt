/*
 * Defines the serializable cart line item, which can hold child items of the same type.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

/**
 * Only commerce is required. Every other field falls back to its default when absent, and quantity
 * defaults to 0.
 */
@Serializable
data class CartItemDTO(
    val childItems: List<CartItemDTO>? = null,
    val commerce: CartItemCommerceDTO,
    val quantity: Int? = 0,
    val status: String? = null,
    val price: Double? = null,
    val discounts: List<PricingDiscountDTO>? = null,
    val summary: PricingSummaryDTO? = null
)
