/*
 * Passes a challenge confirmation straight to the repository's auto-reload challenge confirmation
 * and returns its result unchanged, with no checks or extra steps.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.AutoReloadResult
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.cards_kmm.data.CardsRepository

class AutoReloadConfirmChallengeUseCase(private val repository: CardsRepository) : UseCase<ChallengeConfirmationDTO, AutoReloadResult> {
    override suspend fun invoke(param: ChallengeConfirmationDTO): AutoReloadResult {
        return repository.confirmTorbeTixAutoReloadChallenge(param)
    }
}
