/*
 * Runs a menu search through the order repository and removes overlapping products from the
 * result, keeping the first occurrence in repository order.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.OrderMenuProduct

class SearchMenuUseCase(private val orderRepository: OrderRepository) :
    UseCase<String, List<OrderMenuProduct>> {
    override suspend operator fun invoke(param: String): List<OrderMenuProduct> {
        return orderRepository.searchMenu(param).removeDuplicatedProducts()
    }

    private fun List<OrderMenuProduct>.removeDuplicatedProducts(): List<OrderMenuProduct> {
        if (this.isEmpty()) return emptyList()

        val noDuplicateList = arrayListOf<OrderMenuProduct>()
        forEach { newProduct ->
            val existedIds = noDuplicateList.flatMap {
                it.sizes.map { it.beans.map { it.productId } }
            }.distinct()
            val oldIds = newProduct.sizes.map { it.beans.map { it.productId } }
            // Ids are compared per size as whole bean-id lists. A kept size of [A, B] drops a new
            // product with size [A, B], but not one with [A] or [B, A].
            if (existedIds.intersect(oldIds.toSet()).isEmpty()) {
                noDuplicateList.add(newProduct)
            }
        }
        return noDuplicateList
    }
}
