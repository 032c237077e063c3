/*
 * Passes a card id and nickname to the repository's nickname update and returns nothing.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.cards_kmm.data.CardsRepository

class SetUserCardNicknameUseCase(
    private val cardRepository: CardsRepository
) : UseCase<SetUserCardNicknameUseCase.Param, Unit> {

    override suspend fun invoke(param: Param) {
        return cardRepository.updateCardNickname(param.cardId, param.nickname)
    }

    /**
     * Input for this use case: the target card id and the new nickname.
     */
    data class Param(
        val cardId: String,
        val nickname: String
    )
}
