/*
 * Nutrition display states: waiting for customisations, no store selected, an error, or data with
 * nullable nutrition, allergen text and a disclaimer flag.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.ProductNutrition

sealed class NutritionState {
    object AwaitingCustomisations : NutritionState()
    object StoreNotSelected : NutritionState()
    object NutritionsError : NutritionState()
    data class NutritionsAvailable(
        val nutritions: ProductNutrition?,
        val allergens: String,
        val showAllergensDisclaimer: Boolean,
    ) : NutritionState()
}
