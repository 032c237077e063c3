/*
 * Forwards a PaymentMethodDTO to the repository's confirmAddPaymentMethod call, adding no checks,
 * delay or list refresh of its own.
 */
package com.jaldara.emea.payment_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.payment_kmm.data.PaymentRepository

class ConfirmAddPaymentMethodUseCase(
  private val paymentRepository: PaymentRepository,
) : UseCase<PaymentMethodDTO, Unit> {
  override suspend operator fun invoke(param: PaymentMethodDTO) {
    paymentRepository.confirmAddPaymentMethod(paymentMethodDTO = param)
  }
}
