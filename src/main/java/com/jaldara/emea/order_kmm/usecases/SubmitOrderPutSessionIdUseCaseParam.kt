/*
 * Bundles the href URL and the device-data request for SubmitOrderPutSessionIdUseCase.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO

data class SubmitOrderPutSessionIdUseCaseParam(
    val hrefUrl: String,
    val data: DeviceDataSessionIdRequestDTO
)
