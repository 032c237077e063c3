/*
 * Enables or disables auto-reload for a card and returns a challenge-possibility result in both
 * cases.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.AutoReloadChallengePossibilityDTO
import com.jaldara.emea.cards_kmm.data.CardsRepository

class AutoReloadUseCase(private val repository: CardsRepository) :
    UseCase<AutoReloadUseCaseParam, AutoReloadChallengePossibilityDTO> {
    override suspend fun invoke(param: AutoReloadUseCaseParam): AutoReloadChallengePossibilityDTO {
        if (param.enabled) {
            // When enabling, a null profile throws IllegalArgumentException here, before the
            // repository is called.
            return repository.enableAutoReload(param.card, requireNotNull(param.cardAutoReloadProfileVO))
        }
        val result = repository.disableAutoReload(param.card)

        // Disabling gives no challenge data, so only the card from the result is carried over.
        return AutoReloadChallengePossibilityDTO(null, null, result.card)
    }
}
