/*
 * The two outcomes of the nutrition lookup: paginated nutrition data, or a stop because no store
 * is confirmed.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.order_kmm.data.vo.ProductsNutritionItemsPaginatedDTO

sealed class GetProductNutritionsUseCaseResult {
    data class Nutritions(val nutritions: ProductsNutritionItemsPaginatedDTO) : GetProductNutritionsUseCaseResult()

    object StoreNotSelected : GetProductNutritionsUseCaseResult()
}
