/*
 * Holds the link and device-data request for the session-id put call.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO

data class ReloadPutSessionIdUseCaseParam(
    val hrefUrl: String,
    val data: DeviceDataSessionIdRequestDTO
)
