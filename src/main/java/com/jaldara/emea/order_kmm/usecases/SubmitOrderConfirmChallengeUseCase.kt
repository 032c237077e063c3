/*
 * Forwards a challenge confirmation to the order repository and returns its submit-order result,
 * with no extra checks or mapping.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.SubmitOrderDTO

class SubmitOrderConfirmChallengeUseCase(private val orderRepository: OrderRepository) :
    UseCase<ChallengeConfirmationDTO, SubmitOrderDTO> {

    /**
     * Repository failures reach the caller unchanged.
     */
    override suspend fun invoke(param: ChallengeConfirmationDTO): SubmitOrderDTO {
        return orderRepository.confirmSubmitOrderChallenge(param)
    }
}
