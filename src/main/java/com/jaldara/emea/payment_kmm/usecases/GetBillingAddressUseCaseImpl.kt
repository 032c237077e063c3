/*
 * Returns the repository's billing address unchanged. When the repository gives null, which the
 * nullable return type allows, the caller gets null too.
 */
package com.jaldara.emea.payment_kmm.usecases

import com.jaldara.emea.base_kmm.common.usecases.GetBillingAddressUseCase
import com.jaldara.emea.base_kmm.data.vo.BillingAddressDTO
import com.jaldara.emea.payment_kmm.data.PaymentRepository

class GetBillingAddressUseCaseImpl(private val repository: PaymentRepository) :
    GetBillingAddressUseCase {
    override suspend operator fun invoke(param: Unit): BillingAddressDTO? {
        return repository.getBillingAddress()
    }
}
