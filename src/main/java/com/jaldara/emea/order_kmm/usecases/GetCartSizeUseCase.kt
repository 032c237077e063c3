/*
 * Streams the cart's product count, emitting a new size each time the cart repository's product
 * list changes.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.order_kmm.data.CartRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/*
 * Gets the number of product lines in the cart.
 */
class GetCartSizeUseCase(private val cartRepository: CartRepository): SynchronousUseCase<Unit, Flow<Int>> {
    /**
     * Counts list entries, not quantities within each entry.
     */
    override fun invoke(param: Unit): Flow<Int> =
        cartRepository.products
            .map { products ->
                products.size
            }
}
