/*
 * Pairs a product's optional nutrition data with its allergen text for one cart item.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.order_kmm.data.vo.ProductNutrition

data class GetNutrientForCartItemResult(
    val nutritions: ProductNutrition?,
    val allergens: String
)
