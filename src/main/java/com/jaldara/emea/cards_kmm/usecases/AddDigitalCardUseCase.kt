/*
 * Registers a digital card with the cards repository, stores the returned card, sets a tracker tag
 * and flags in preferences that the user has cards, then returns the card.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.cards_kmm.data.CardsRepository

class AddDigitalCardUseCase(
    private val cardRepository: CardsRepository,
    private val preferencesRepository: PreferencesRepository,
    private val uaTagTracker: UATagTracker
) : UseCase<Unit, Card> {
    override suspend fun invoke(param: Unit): Card {
        val card = cardRepository.registerDigitalCard()
        // If registration throws, the exception propagates from here, so nothing is stored, tagged
        // or flagged.
        cardRepository.storeDigitalCard(card)
        uaTagTracker.setTag("card_digital_added")
        preferencesRepository.setHasCards(true)
        return card
    }
}
