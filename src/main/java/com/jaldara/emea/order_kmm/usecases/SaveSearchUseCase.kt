/*
 * Fetches a menu's details by its id value and, when they exist, saves the ids of every bean
 * across all its sizes as a searched product. A null lookup saves nothing.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.MenuId

class SaveSearchUseCase(
    private val orderRepository: OrderRepository,
) : UseCase<MenuId, Unit> {

    override suspend fun invoke(param: MenuId) {
        // For example, sizes holding beans [a, b] and [b] yield [a, b, b]. Order is kept and
        // duplicates stay.
        orderRepository.getProductDetails(param.value)?.let { selectedMenu ->
            orderRepository
                .saveSearchedProduct(
                    selectedMenu.sizes
                        .map { it.beans }
                        .flatten()
                        .map { it.id}
                )
        }
    }
}
