/*
 * Fills the nutrition state from the view model's non-null products after they pass the nutrition
 * filter and mapping; emitAll suspends for as long as the product flow runs.
 */
package com.jaldara.emea.order_kmm.viewmodels

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

internal suspend fun MutableStateFlow<NutritionState?>.collectNutritions(model: ProductDetailViewModel) =
    emitAll(
        model._product.filterNotNull()
            .filterNutritionsData(model)
            .toNutritionsAvailable()
    )
