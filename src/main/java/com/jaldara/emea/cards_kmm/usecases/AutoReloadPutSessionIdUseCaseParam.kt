/*
 * Bundles the href, device-data session id request and card for the auto-reload session id call.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO

data class AutoReloadPutSessionIdUseCaseParam(
    val hrefUrl: String,
    val data: DeviceDataSessionIdRequestDTO,
    val card: Card
)
