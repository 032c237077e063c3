/*
 * Forwards the href, device-data session id request and card to the repository's auto-reload
 * session id call. It returns the challenge possibility that call reports, unchanged.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.AutoReloadChallengePossibilityDTO
import com.jaldara.emea.cards_kmm.data.CardsRepository

class AutoReloadPutSessionIdUseCase(private val repository: CardsRepository) :
    UseCase<AutoReloadPutSessionIdUseCaseParam, AutoReloadChallengePossibilityDTO> {
    override suspend fun invoke(param: AutoReloadPutSessionIdUseCaseParam): AutoReloadChallengePossibilityDTO {
        return repository.putAutoReloadSessionId(
            hrefUrl = param.hrefUrl,
            data = param.data,
            card = param.card
        )
    }

}
