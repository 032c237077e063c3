/*
 * Sends the device-data session request to the given link through the repository and returns the
 * repository's result unchanged. When that result has no challenge and its balance names a card,
 * that card's balance is refreshed before returning.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.ReloadChallengePossibilityDTO
import com.jaldara.emea.cards_kmm.data.CardsRepository

class ReloadPutSessionIdUseCase(
    private val cardRepository: CardsRepository,
    private val refreshCardBalanceUseCase: RefreshCardBalanceUseCase
) : UseCase<ReloadPutSessionIdUseCaseParam, ReloadChallengePossibilityDTO> {

    override suspend fun invoke(param: ReloadPutSessionIdUseCaseParam): ReloadChallengePossibilityDTO {
        return cardRepository.putReloadSessionId(param.hrefUrl, param.data).also { cardReloadingWebLinksDTO ->
            if (cardReloadingWebLinksDTO.challenge == null) {
                // If the balance or its card id is null, no refresh runs.
                cardReloadingWebLinksDTO.cardBalanceVO?.cardId?.let { cardId ->
                    refreshCardBalanceUseCase(cardId)
                }
            }
        }
    }
}
