/*
 * Deserializes a response holding a required, non-null list of product nutrition items.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class ProductsNutritionItemsPaginatedDTO(
    val items: List<ProductNutritionItemDTO>
)
