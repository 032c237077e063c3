/*
 * Fetches one payment method using the id held in a model and returns the repository's result,
 * which may be null.
 */
package com.jaldara.emea.payment_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import com.jaldara.emea.payment_kmm.data.PaymentRepository

class GetPaymentMethodUseCase(private val paymentRepository: PaymentRepository) :
    UseCase<PaymentMethodModel, PaymentMethod?> {
    override suspend operator fun invoke(param: PaymentMethodModel): PaymentMethod? {
        // A null id is sent to the repository as an empty string; the lookup still runs.
        return paymentRepository.getPaymentMethod(param.paymentMethodId ?: "")
    }
}
