/*
 * Sends a device-data session id request to the repository, using the URL and payload given in one
 * parameter object.
 */
package com.jaldara.emea.payment_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.payment_kmm.data.PaymentRepository

class PutSessionIdUseCase(private val paymentRepository: PaymentRepository) :
    UseCase<PutSessionIdUseCase.Param, Unit> {
    /**
     * Groups the URL and payload because the use case's invoke takes a single argument.
     */
    data class Param(val hrefUrl: String, val data: DeviceDataSessionIdRequestDTO)

    override suspend operator fun invoke(param: Param) {
        paymentRepository.putSessionId(param.hrefUrl, param.data)
    }
}
