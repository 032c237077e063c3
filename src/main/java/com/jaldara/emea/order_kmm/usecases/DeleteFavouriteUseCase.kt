/*
 * Deletes a favourite product after first building a favourite-product value from the given
 * customised product, or from the cart entry the id points to. If the repository delete throws,
 * the same value is saved back.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.CartRepository
import com.jaldara.emea.order_kmm.data.OrderRepository

class DeleteFavouriteUseCase(
    private val orderRepository: OrderRepository, private val cartRepository: CartRepository
) : UseCase<DeleteFavouriteUseCaseParam, Unit> {
    override suspend operator fun invoke(params: DeleteFavouriteUseCaseParam) {
        val dto = when (params) {
            is DeleteFavouriteUseCaseParam.ByBaseCustomisedProduct -> params.customisedProduct.toFavouriteProduct()
            is DeleteFavouriteUseCaseParam.ByCartId -> {
                // The cart lookup runs before any delete, so if it fails, the error propagates and
                // nothing is deleted or restored.
                val product = cartRepository.getProduct(params.id)
                product.toCustomisedProduct().toFavouriteProduct()
            }
        }
        // Restore the favourite if the deletion fails
        runCatching {
            orderRepository.deleteFavouriteProduct(dto, false)
        }.onFailure {
            // If this save also throws, that error escapes the use case.
            orderRepository.saveFavouriteProduct(dto, true)
        }
    }
}
