/*
 * Returns the searched products with duplicates removed. Two products count as duplicates when
 * their beans, across all sizes, have the same product ids in the same order.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.OrderMenuProduct

class GetSearchHistoryUseCase(
    private val orderRepository: OrderRepository
) : UseCase<Unit, List<OrderMenuProduct>> {
    override suspend fun invoke(param: Unit): List<OrderMenuProduct> {
        val history = orderRepository.getSearchedProducts()
        val items = mutableSetOf<String>()
        // Set.add returns false for a key it already holds. So two products whose keys are both
        // "1,2" keep only the first.
        return history.filter { product ->
            items.add(product.sizes.map { it.beans }.flatten().map { it.productId }.joinToString(","))
        }
    }
}
