/*
 * Implements DeletePaymentMethodsUseCase by handing the list of ids unchanged to the repository
 * and returning whatever deletePaymentMethods returns.
 */
package com.jaldara.emea.payment_kmm.usecases

import com.jaldara.emea.base_kmm.common.DeletePaymentMethodsUseCase
import com.jaldara.emea.payment_kmm.data.PaymentRepository

class DeletePaymentMethodsUseCaseImpl(
    private val paymentRepository: PaymentRepository
) : DeletePaymentMethodsUseCase {

  override suspend operator fun invoke(param: ArrayList<String>) =
      paymentRepository.deletePaymentMethods(paymentMethodIds = param)
}
