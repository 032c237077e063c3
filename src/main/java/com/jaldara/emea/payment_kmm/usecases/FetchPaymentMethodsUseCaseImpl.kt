/*
 * Fetches payment methods from the repository and returns only those with both a non-empty id and
 * non-empty last four digits.
 */
package com.jaldara.emea.payment_kmm.usecases

import com.jaldara.emea.base_kmm.common.usecases.FetchPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import com.jaldara.emea.payment_kmm.data.PaymentRepository

class FetchPaymentMethodsUseCaseImpl(
    private val paymentRepository: PaymentRepository
) : FetchPaymentMethodsUseCase {
    override suspend operator fun invoke(param: Unit) : List<PaymentMethod> {
        val fetchPaymentMethods = paymentRepository.fetchPaymentMethods()
        // An entry with either value empty is dropped; an empty fetch yields an empty list.
        return fetchPaymentMethods.filter {
            it.paymentMethodId.isNotEmpty() && it.cardLast4Digits.isNotEmpty()
        }
    }
}
