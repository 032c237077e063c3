/*
 * Passes a hosted-payment confirmation to the order repository and returns its submit-order
 * result.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.HostedPaymentConfirmationDTO
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.SubmitOrderDTO

class SubmitOrderConfirmHostedPaymentUseCase(private val repository: OrderRepository) :
    UseCase<HostedPaymentConfirmationDTO, SubmitOrderDTO> {
    /**
     * The return type is inferred from the repository call and must stay SubmitOrderDTO to satisfy
     * the UseCase type argument.
     */
    override suspend fun invoke(param: HostedPaymentConfirmationDTO) = repository.confirmSubmitOrderHostedPayment(param)
}
