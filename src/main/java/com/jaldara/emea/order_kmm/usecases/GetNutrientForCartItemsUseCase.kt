/*
 * Looks up one cart product through the cart repository and returns only its nutrition and
 * allergen fields as a result object.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.CartRepository
import com.jaldara.emea.order_kmm.data.vo.CartProductId

class GetNutrientForCartItemsUseCase(
    private val cartRepository: CartRepository
) : UseCase<CartProductId, GetNutrientForCartItemResult> {

    override suspend operator fun invoke(param: CartProductId): GetNutrientForCartItemResult {
        // Suspends until the repository returns the product, and any exception it throws reaches
        // the caller uncaught.
        val product = cartRepository.getProduct(param)
        return GetNutrientForCartItemResult(product.nutrition, product.allergens)
    }
}
