/*
 * Streams product details, choosing the data source by the kind of parameter given to invoke. Each
 * branch maps a repository flow into GetProductDetailsUseCaseResponse values that pair a product
 * with an optional customised product. Menu lookups build the customised product from the product
 * itself, favourite and cart lookups take it from the stored item, and plain product lookups leave
 * it null.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.order_kmm.data.CartRepository
import com.jaldara.emea.order_kmm.data.OrderRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetProductDetailsUseCase constructor(
    private val orderRepository: OrderRepository,
    private val cartRepository: CartRepository
) :
    SynchronousUseCase<GetProductDetailsUseCaseParams, Flow<GetProductDetailsUseCaseResponse>> {

    override fun invoke(param: GetProductDetailsUseCaseParams):
            Flow<GetProductDetailsUseCaseResponse> {

        return when (param) {

            is GetProductDetailsUseCaseParams.ByMenuId -> orderRepository.getProductDetailsStream(
                param.id.value
            ).map {
                // The customised product is rebuilt on every emission from the current onboarding
                // metadata and order preferences, and a null product gives a response with both
                // fields null.
                GetProductDetailsUseCaseResponse(
                    product = it,
                    customisedProduct = it?.let { product ->
                        product.toCustomisedProduct(
                            orderRepository.getOnboardingMetadata(),
                            orderRepository.getOrderPreferences()
                        )
                    })
            }

            is GetProductDetailsUseCaseParams.ByBaseCustomisedProduct -> orderRepository.getBaseProductStream(
                param.customisedProduct.id
            ).map { GetProductDetailsUseCaseResponse(product = it, customisedProduct = null) }

            is GetProductDetailsUseCaseParams.ByProductId -> orderRepository.getBaseProductStream(
                param.id
            ).map { GetProductDetailsUseCaseResponse(product = it, customisedProduct = null) }

            is GetProductDetailsUseCaseParams.ByFavouriteProductId -> orderRepository.getFavouriteStream(
                param.id.value
            ).filterNotNull().flatMapLatest { favourite ->
                val customisedProduct = favourite.toViewData().toCustomisedProduct()
                // flatMapLatest cancels this base product stream when a new non-null favourite
                // arrives, so each response uses the latest favourite's customisation.
                orderRepository.getBaseProductStream(favourite.productId).map {
                    GetProductDetailsUseCaseResponse(it, customisedProduct)
                }
            }

            is GetProductDetailsUseCaseParams.ByCartId -> flow {
                // The flow builder runs this on collection, so the cart item is read once per
                // collector and its customisation stays fixed while base product updates pass
                // through.
                val cartProduct = cartRepository.getProduct(param.id)
                val customisedProduct = cartProduct.toCustomisedProduct()
                emitAll(orderRepository.getBaseProductStream(
                    cartProduct.productId
                ).map { GetProductDetailsUseCaseResponse(it, customisedProduct) })
            }
        }
    }
}
