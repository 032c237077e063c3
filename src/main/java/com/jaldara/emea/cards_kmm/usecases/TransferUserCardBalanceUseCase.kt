/*
 * Transfers an amount between two cards through the repository, stores every balance record the
 * transfer returns, and only then sets a tracking tag; if the transfer throws, no balance is
 * stored and no tag is set.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.cards_kmm.data.CardsRepository

class TransferUserCardBalanceUseCase(private val cardRepository: CardsRepository,
                                     private val uaTagTracker: UATagTracker) : UseCase<TransferUserCardBalanceUseCase.Param, Unit> {

    override suspend operator fun invoke(param: Param) {
        val cardBalances = cardRepository.transferCardBalance(
            param.cardFrom,
            param.cardTo,
            param.amountToTransfer
        )
        cardBalances.forEach { dto ->
            val cardId = dto.cardId ?: ""
            // Each update is keyed by the record's own card id, not by cardFrom or cardTo.
            cardRepository.updateCardBalance(cardId, dto)
        }
        uaTagTracker.setTag("pay_transferred_balance")
    }

    data class Param(val cardFrom: Card,
                     val cardTo: Card,
                     val amountToTransfer: Double,
                     val isPartialTransfer: Boolean)

}
