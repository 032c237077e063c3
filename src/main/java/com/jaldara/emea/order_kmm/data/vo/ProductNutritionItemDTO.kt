/*
 * Serializable DTO grouping allergens, child cart items, commerce data and nutrition, with every
 * field defaulting to null.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class ProductNutritionItemDTO(
    val allergens: List<String>? = null,
    val childItems: List<CartItemDTO>? = null,
    val commerce: CartItemCommerceDTO? = null,
    val nutrition: NutritionDTO? = null
)
