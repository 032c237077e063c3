/*
 * Creates a payment method through the repository. When no follow-up action is required, it waits
 * two seconds and refetches the payment method list before returning the creation result.
 */
package com.jaldara.emea.payment_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.common.usecases.FetchPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.payment_kmm.data.PaymentRepository
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

class AddPaymentMethodUseCase(
  private val paymentRepository: PaymentRepository,
  private val fetchPaymentMethodsUseCase: FetchPaymentMethodsUseCase,
) : UseCase<PaymentMethodDTO, RequiredActionDTO> {
  override suspend operator fun invoke(param: PaymentMethodDTO): RequiredActionDTO {
    val requiredActionDTO = paymentRepository.createPaymentMethod(paymentMethodVO = param)
    // Null, empty and "none" all count as no action. Any other value returns at once and skips the
    // delay and the refresh. The list returned by the fetch is not used here.
    if (requiredActionDTO.requiredAction.isNullOrEmpty() || requiredActionDTO.requiredAction == "none") {
      // No further action needed: wait briefly, then refresh the payment methods.
      delay(duration = 2.seconds)

      // Fetch payment methods.
      fetchPaymentMethodsUseCase(Unit)
    }
    return requiredActionDTO
  }
}
