/*
 * Packs a product, its nutrition state and its favourite flag into one
 * ProductDetailViewDataAndNutritionState, keeping that argument order.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.viewdata.ProductDetailViewData

internal val productAndNutritionCombiner: suspend (ProductDetailViewData, NutritionState, Boolean) -> ProductDetailViewDataAndNutritionState =
    { product: ProductDetailViewData, nutritions: NutritionState, isFavourite: Boolean ->
        ProductDetailViewDataAndNutritionState(product, nutritions, isFavourite)
    }
