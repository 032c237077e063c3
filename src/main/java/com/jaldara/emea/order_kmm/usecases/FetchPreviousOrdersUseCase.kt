/*
 * Asks the order repository to fetch the previous menu; it takes no input, returns nothing, and
 * lets repository failures propagate.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.OrderRepository

class FetchPreviousOrdersUseCase(private val orderRepository: OrderRepository) :
        UseCase<Unit, Unit> {
    override suspend operator fun invoke(params: Unit) {
        orderRepository.fetchPreviousMenu()
    }
}
