/*
 * Builds the nutrition UI state from each view data's selected bean. With no bean, nutritions is
 * null, allergens is empty and the allergens disclaimer is shown (true).
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.viewdata.ProductDetailViewData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<ProductDetailViewData>.toNutritionsAvailable(): Flow<NutritionState.NutritionsAvailable> {
    return map {
        (NutritionState.NutritionsAvailable(
            nutritions = it.selectedBeanViewData()?.nutrition,
            allergens = it.selectedBeanViewData()?.allergens?.translation
                ?: "",
            showAllergensDisclaimer = it.selectedBeanViewData()?.showAllergensDisclaimer ?: true
        ))
    }
}
