/*
 * Loads payment methods once and applies the same filter as the flow-based use case.
 */
package com.jaldara.emea.payment_kmm.usecases

import com.jaldara.emea.base_kmm.common.usecases.GetPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import com.jaldara.emea.payment_kmm.data.PaymentRepository

class GetPaymentMethodsUseCaseImpl(private val paymentRepository: PaymentRepository) :
    GetPaymentMethodsUseCase {
    override suspend operator fun invoke(param: Unit): List<PaymentMethod> {
        // Entries with an empty id or empty last four digits are dropped, so an empty repository
        // list stays empty.
        return paymentRepository.getPaymentMethods()
            .filter { (it.paymentMethodId.isNotEmpty()  && it.cardLast4Digits.isNotEmpty()) }
    }
}
