/*
 * Pairs the card id with the payment data for the reload call.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.data.vo.ReloadPaymentDTO

data class ReloadUseCaseParam(
    val cardId: String,
    val cardReloadPaymentVO: ReloadPaymentDTO
)
