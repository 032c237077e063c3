/*
 * Syncs stored cards with a fresh fetch from the repository. Stored ids missing from the fetched
 * list are deleted first. Then balances of the fetched cards may be refreshed, and finally the
 * fetched list is stored.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.usecases.FetchAndStoreUserCardsUseCase
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.cards_kmm.data.CardsRepository
import kotlinx.datetime.Clock

class FetchAndStoreUserCardsUseCaseImpl(
    private val cardRepository: CardsRepository,
    private val cardBalanceUseCase: RefreshCardBalanceUseCase,
) : FetchAndStoreUserCardsUseCase {

    override suspend fun invoke(param: FetchAndStoreUserCardsUseCase.Params) {
        val freshCards = cardRepository.fetchUserCards()
        val storedCardIds = cardRepository.getStoredCardIds()

        //Check for cards that has been removed
        storedCardIds.forEach { storedCardId ->
            if (freshCards.none { it.cardId == storedCardId }) {
                cardRepository.deleteCardById(storedCardId)
            }
        }

        //Fetch the card balance
        freshCards.forEach { card ->
            if (param.refreshOnlyOutdated) {
                // With refreshOnlyOutdated, a card is skipped when its balanceDate is newer than
                // now minus outdatingTimeFrame (15 minutes). For example, a date 10 minutes old is
                // skipped.
                if (card.balanceDate.orZero() > Clock.System.now()
                        .toEpochMilliseconds() - outdatingTimeFrame
                ) {
                    // This skips only the current card, not the rest of the loop or the final
                    // store.
                    return@forEach
                }
            }

            if (param.updateBalance) {
                // Cards with a null id get no balance refresh.
                card.cardId?.let { cardId -> cardBalanceUseCase(cardId) }
            }
        }

        //Store current db card content
        cardRepository.storeUserCards(freshCards)
    }
}
