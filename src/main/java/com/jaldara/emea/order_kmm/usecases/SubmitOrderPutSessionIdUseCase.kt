/*
 * Sends a device-data session id for an order submission to the order repository, unpacking the
 * href URL and the request body from its parameter object.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.SubmitOrderChallengePossibilityDTO

class SubmitOrderPutSessionIdUseCase(private val orderRepository: OrderRepository) :
    UseCase<SubmitOrderPutSessionIdUseCaseParam, SubmitOrderChallengePossibilityDTO> {

    override suspend operator fun invoke(param: SubmitOrderPutSessionIdUseCaseParam): SubmitOrderChallengePossibilityDTO {
        // Both fields are passed by position, the URL first and then the request data.
        return orderRepository.putSubmitOrderSessionId(param.hrefUrl, param.data)
    }
}
