/*
 * Loads nutrition values and allergens for one bean with its chosen customisations and publishes
 * them as the nutrition state.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.viewdata.ProductBeanViewData
import com.jaldara.emea.order_kmm.usecases.GetProductNutritionsUseCaseResult

/**
 * Requests the [Nutritions] for the given [initialBean] or, if not available, the current cached
 * [ProductBeanViewData] instance
 */
internal suspend fun ProductDetailViewModel.fetchNutritions(
    initialBean: ProductBeanViewData? = null
) {
    // With no bean given and none selected, the state stays as it was.
    val beanData = initialBean ?: _product.value?.selectedBeanViewData() ?: return

    val product = getCustomisedProduct(beanData.productOptionsViewData, beanData)
    // Only the first item of the result is read. Results other than the two handled below leave
    // the state untouched.
    when (val result = getProductNutritionsUseCase(listOf(product))) {
        is GetProductNutritionsUseCaseResult.Nutritions -> {
            val nutritions = result.nutritions.items.firstOrNull()?.nutrition?.toEntity()?.toDomain()
            // For example, allergens ["Milk", "Soy"] become "Milk, Soy", and a missing list
            // becomes "".
            val allergens = result.nutritions.items.firstOrNull()?.allergens?.joinToString(", ") ?: ""
            _nutritions.value = NutritionState.NutritionsAvailable(nutritions, allergens, true)
            // The button type is recomputed only after nutrition values arrive.
            updateButtonType()
        }

        is GetProductNutritionsUseCaseResult.StoreNotSelected -> _nutritions.value =
            NutritionState.StoreNotSelected

        else -> {}
    }
}
