/*
 * Turns the cart's product list into a live map from each cart product id to its favourite status,
 * rebuilding the per-product status streams from the order repository whenever the cart contents
 * change and merging their latest values into one map.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.order_kmm.data.CartRepository
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.CartProductId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transformLatest

// Gets a mapping of CartProductId to favourite status for each product in the cart.
class GetCartFavouriteStatusUseCase(
    private val cartRepository: CartRepository,
    private val orderRepository: OrderRepository
) : SynchronousUseCase<Unit, Flow<Map<CartProductId, Boolean>>> {
    override fun invoke(param: Unit): Flow<Map<CartProductId, Boolean>> {
        // transformLatest cancels the previous combined stream as soon as a new product list
        // arrives, so stale products stop contributing.
        return cartRepository.products.transformLatest { products ->
            val favoriteStatusFlow = if (products.isEmpty()) {
                // An empty cart emits an empty map directly instead of combining zero flows.
                flowOf(emptyMap())
            } else {
                val flows =
                    products
                        .map { product ->
                            orderRepository
                                .getFavouriteStatus(product.toCustomisedProduct())
                                .mapNotNull { status -> product.id to status }
                        }
                // Emits only after every product's flow has produced a value, then on each update;
                // e.g. A=true, B=false gives {A=true, B=false}, and duplicate ids keep the last
                // pair.
                combine(flows) { list: Array<Pair<CartProductId, Boolean>> ->
                    list.toMap()
                }
            }
            emitAll(favoriteStatusFlow)
        }
    }
}
