/*
 * Submits an order for a store through the order repository, using the token and tenders held in
 * its parameter object, and returns the repository's result.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.SubmitOrderChallengePossibilityDTO

class SubmitOrderUseCase(private val orderRepository: OrderRepository) :
    UseCase<SubmitOrderUseCaseParams, SubmitOrderChallengePossibilityDTO> {

    override suspend fun invoke(param: SubmitOrderUseCaseParams): SubmitOrderChallengePossibilityDTO {
        // The arguments go in this order: store number, token, tenders.
        return orderRepository.submitOrder(
            param.storeNumber,
            param.orderToken,
            param.tenders
        )
    }
}
