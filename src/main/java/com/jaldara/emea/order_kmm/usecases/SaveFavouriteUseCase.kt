/*
 * Turns either a supplied customised product or a cart entry into a favourite product and saves it
 * through the order repository. If the save throws, it falls back to deleting that same favourite.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.CartRepository
import com.jaldara.emea.order_kmm.data.OrderRepository

class SaveFavouriteUseCase(
    private val orderRepository: OrderRepository,
    private val cartRepository: CartRepository,
) : UseCase<SaveFavouriteUseCaseParam, Unit> {

    override suspend operator fun invoke(param: SaveFavouriteUseCaseParam) {
        // The cart branch looks the product up by id first. If that lookup fails, it throws before
        // any save is attempted.
        val favouriteProduct = when (param) {
            is SaveFavouriteUseCaseParam.ByBaseCustomisedProduct -> param.customisedProduct.toFavouriteProduct()
            is SaveFavouriteUseCaseParam.ByCartId -> cartRepository.getProduct(param.id).toCustomisedProduct().toFavouriteProduct()
        }

        runCatching {
            orderRepository.saveFavouriteProduct(favouriteProduct, false)
        }.onFailure {
            orderRepository.deleteFavouriteProduct(favouriteProduct, true)
        }
    }
}
