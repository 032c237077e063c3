/*
 * Stores one receipt among the previous orders held by the order repository.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.ReceiptEntity

class StoreLocalOrderRecipeUseCase(private val orderRepository: OrderRepository) :
    UseCase<ReceiptEntity, Unit> {
    override suspend operator fun invoke(param: ReceiptEntity) {
        // The repository takes a list, so the single receipt is wrapped in one.
        orderRepository.storePreviousOrders(listOf(param))
    }
}
