/*
 * Confirms a reload challenge through the repository, refreshes that card's balance when the
 * result carries a card id, and returns the confirmation's balance.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.CardBalanceDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.cards_kmm.data.CardsRepository

class ReloadConfirmChallengeUseCase(
    private val cardRepository: CardsRepository,
    private val refreshCardBalanceUseCase: RefreshCardBalanceUseCase
) : UseCase<ChallengeConfirmationDTO, CardBalanceDTO> {

    override suspend fun invoke(param: ChallengeConfirmationDTO): CardBalanceDTO {
        val cardBalance = cardRepository.confirmReloadChallenge(param)
        val cardId = cardBalance.cardId
        // With a null card id there is nothing to refresh.
        if (cardId == null) return cardBalance
        // This result is discarded, so callers get the confirmation's balance rather than the
        // newer fetch.
        refreshCardBalanceUseCase(cardId)
        return cardBalance
    }
}
