/*
 * Reloads a card through the repository and returns the repository's result. When that result has
 * no challenge, the balance of the requested card is refreshed before returning.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.ReloadChallengePossibilityDTO
import com.jaldara.emea.cards_kmm.data.CardsRepository

class ReloadUseCase(
    private val cardRepository: CardsRepository,
    private val refreshCardBalanceUseCase: RefreshCardBalanceUseCase
) : UseCase<ReloadUseCaseParam, ReloadChallengePossibilityDTO> {

    override suspend fun invoke(param: ReloadUseCaseParam): ReloadChallengePossibilityDTO {
        return cardRepository.reloadCard(param.cardId, param.cardReloadPaymentVO).also {
            // A non-null challenge matches no branch, so nothing more runs.
            when(it.challenge) {
                null -> refreshCardBalanceUseCase(param.cardId)
            }
        }
    }
}
