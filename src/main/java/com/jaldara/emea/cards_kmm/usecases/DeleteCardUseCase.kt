/*
 * Deletes the given card through the cards repository as a suspending use case that returns
 * nothing once the repository call finishes.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.cards_kmm.data.CardsRepository

class DeleteCardUseCase(
    private val cardRepository: CardsRepository
): UseCase<Card, Unit> {
    override suspend fun invoke(param: Card) {
        cardRepository.deleteCard(param)
    }
}
