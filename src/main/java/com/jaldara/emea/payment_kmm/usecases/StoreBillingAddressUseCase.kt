/*
 * Gives a billing address to the repository for storage without checking or changing it. Any
 * exception from the repository reaches the caller.
 */
package com.jaldara.emea.payment_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.BillingAddressDTO
import com.jaldara.emea.payment_kmm.data.PaymentRepository

class StoreBillingAddressUseCase(private val repository: PaymentRepository) :
    UseCase<BillingAddressDTO, Unit> {
    override suspend operator fun invoke(param: BillingAddressDTO) {
        repository.storeBillingAddress(param)
    }
}
