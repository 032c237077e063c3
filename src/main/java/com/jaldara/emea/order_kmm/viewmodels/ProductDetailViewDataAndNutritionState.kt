/*
 * Bundles product detail view data with its nutrition state and a nutrition-calculator flag.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.viewdata.ProductDetailViewData

data class ProductDetailViewDataAndNutritionState(
    val product: ProductDetailViewData,
    val nutrition: NutritionState,
    val nutritionCalculator: Boolean
)
