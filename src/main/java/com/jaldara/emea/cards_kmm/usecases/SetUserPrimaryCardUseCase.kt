/*
 * Marks the given card as primary through the repository, then fetches the user's cards and stores
 * them.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.cards_kmm.data.CardsRepository

class SetUserPrimaryCardUseCase(
    private val cardRepository: CardsRepository
) : UseCase<Card, Unit> {

    override suspend fun invoke(param: Card) {
        cardRepository.setPrimaryCard(param)
        // Starts only after setPrimaryCard returns, because the suspend calls run one after
        // another.
        cardRepository.fetchUserCards().also {
            cardRepository.storeUserCards(it)
        }
    }
}
