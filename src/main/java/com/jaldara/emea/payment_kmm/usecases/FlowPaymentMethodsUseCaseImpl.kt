/*
 * Streams the repository's payment methods, keeping only entries that have both a non-empty id and
 * non-empty last four card digits.
 */
package com.jaldara.emea.payment_kmm.usecases

import com.jaldara.emea.base_kmm.common.FlowPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import com.jaldara.emea.payment_kmm.data.PaymentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FlowPaymentMethodsUseCaseImpl(private val paymentRepository: PaymentRepository) :
    FlowPaymentMethodsUseCase {
    override operator fun invoke(param: Unit): Flow<List<PaymentMethod>> {
        // The filter runs on every emitted list, so an emission where no entry qualifies still
        // arrives as an empty list.
        return paymentRepository.flowPaymentMethods()
            .map { it.filter { (it.paymentMethodId.isNotEmpty()  && it.cardLast4Digits.isNotEmpty()) } }
    }
}
