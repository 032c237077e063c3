/*
 * Fetches a card's balance by id, tries to save it locally, and returns the fetched balance.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.CardBalanceDTO
import com.jaldara.emea.cards_kmm.data.CardsRepository

class RefreshCardBalanceUseCase(
    private val cardRepository: CardsRepository
) : UseCase<String, CardBalanceDTO> {

    override suspend fun invoke(param: String): CardBalanceDTO {
        val cardBalance = cardRepository.fetchCardBalance(param)
        // A failed local update is swallowed so the balance is still returned, while a fetch
        // failure still propagates.
        runCatching {
            cardRepository.updateCardBalance(param, cardBalance)
        }
        return cardBalance
    }
}
