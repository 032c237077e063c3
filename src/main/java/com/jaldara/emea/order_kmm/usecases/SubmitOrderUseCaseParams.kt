/*
 * Holds the store number, order token and tenders that SubmitOrderUseCase passes to submitOrder.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.order_kmm.data.vo.TendersDTO

data class SubmitOrderUseCaseParams(
    val storeNumber: String,
    val orderToken: String,
    val tenders: TendersDTO
)
