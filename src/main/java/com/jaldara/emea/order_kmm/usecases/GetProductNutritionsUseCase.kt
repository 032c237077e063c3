/*
 * Builds a cart status from the given customised products, finds the confirmed store's number and
 * asks the order repository for nutrition data for that store and cart. If no store is confirmed,
 * it returns StoreNotSelected and makes no nutrition request.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.toCartStatus
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository

class GetProductNutritionsUseCase(
    private val orderRepository: OrderRepository,
    private val storesRepository: StoresRepository
) : UseCase<List<CustomisedProduct>, GetProductNutritionsUseCaseResult> {
    override suspend fun invoke(param: List<CustomisedProduct>): GetProductNutritionsUseCaseResult {
        // The cart status is built before the store check, and its lambda resolves a product id to
        // a SKU through the order repository.
        val cartStatusDTO = param.toCartStatus { id ->
            orderRepository.getSkuWithProductId(id)
        }
        // Either a missing confirmed store or a null store number ends the call early with
        // StoreNotSelected.
        val storeNumber = storesRepository.getCurrentlySelectedStore().confirmedStore?.storeNumber
            ?: return GetProductNutritionsUseCaseResult.StoreNotSelected

        val nutritions = orderRepository.getProductNutritions(storeNumber = storeNumber, cartStatus = cartStatusDTO)

        return GetProductNutritionsUseCaseResult.Nutritions(nutritions)
    }
}
