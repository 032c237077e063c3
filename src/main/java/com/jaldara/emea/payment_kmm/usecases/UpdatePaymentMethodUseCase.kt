/*
 * Passes a payment-method DTO directly to the repository's update call. No validation is added, so
 * the outcome depends entirely on the repository.
 */
package com.jaldara.emea.payment_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.payment_kmm.data.PaymentRepository

class UpdatePaymentMethodUseCase(private val paymentRepository: PaymentRepository) :
    UseCase<PaymentMethodDTO, Unit> {
    override suspend operator fun invoke(param: PaymentMethodDTO) {
        paymentRepository.updatePaymentMethod(param)
    }
}
