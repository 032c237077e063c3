/*
 * Registers a physical card from the caller's card number and pass code, stores the returned card,
 * flags in preferences that the user has cards and sets a tracker tag. The flow matches the
 * digital card case, except that it takes input and sets the flag before the tag.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.cards_kmm.data.CardsRepository

class AddUserPhysicalCardUseCase(
    private val cardRepository: CardsRepository,
    private val preferencesRepository: PreferencesRepository,
    private val uaTagTracker: UATagTracker
) : UseCase<AddUserPhysicalCardUseCaseParam, Card> {
    override suspend fun invoke(param: AddUserPhysicalCardUseCaseParam): Card {
        val card = cardRepository.registerPhysicalCard(
            cardNumber = param.cardNumber,
            passCode = param.passCode
        )
        cardRepository.storePhysicalCard(card)
        preferencesRepository.setHasCards(true)
        uaTagTracker.setTag("card_physical_added")
        return card
    }
}
