/*
 * Loads the user's full history, fills in card nicknames and store names, then saves the result,
 * or tracks a telemetry event when the list is empty. resolveCards changes card data on the
 * existing items in place. resolveStores builds new items with copied payment details. The list
 * that reaches storage therefore carries both results.
 */
package com.jaldara.emea.history_kmm.usecases

import com.jaldara.emea.base_kmm.common.usecases.GetStoreByNumberUseCase
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.base_kmm.utils.isNotNullOrBlank
import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.history_kmm.data.HistoryRepository
import com.jaldara.emea.history_kmm.data.vo.HistoryItem

class FetchAndStoreAllUserHistoryUseCaseImpl(
  private val historyRepository: HistoryRepository,
  private val cardsRepository: CardsRepository,
  private val getStoreByNumberUseCase: GetStoreByNumberUseCase,
  private val telemetryClient: TelemetryClient
) : FetchAndStoreAllUserHistoryUseCase {
  override suspend fun invoke(param: Unit) {
    historyRepository.fetchAllUserHistory()
      .let { resolveCards(it) }
      .let { resolveStores(it) }
      .run {
        when {
          // An empty list is never stored; only the event is tracked.
          isEmpty() -> {
            telemetryClient.trackEvent(TelemetryEvents.STORE_HISTORY)
          }
          else -> {
            historyRepository.storeUserHistory(this)
          }
        }
      }
  }
  // Fills in missing card nicknames from the user's current cards
  private suspend fun resolveCards(data: List<HistoryItem>): List<HistoryItem> {
    return when {
      // No cards are fetched when there is no history.
      data.isEmpty() -> data
      else -> {
        cardsRepository.fetchUserCards()
          .run {
            // Only items with a non-blank card id and a null or blank nickname are changed; the
            // rest pass through as they are.
            data.map { item ->
              item.cardMinimal
                ?.takeIf { cardMinimal ->
                  cardMinimal.cardId?.isNotNullOrBlank() ?: false &&
                    cardMinimal.cardNickname?.isNotBlank() != true
                }
                ?.let { cardMinimal ->
                  cardMinimal.apply {
                    val latestNickname =
                      find { card ->
                        card.cardId == cardMinimal.cardId
                      }?.nickname.orEmpty()
                    // With no matching card the nickname becomes an empty string, so id A with no
                    // card A gives "" instead of null.
                    cardNickname = latestNickname
                  }
                }
              item
            }
          }
      }
    }
  }
  // Resolves the store name of each item that has a store number
  private suspend fun resolveStores(data: List<HistoryItem>): List<HistoryItem> =
    when {
      data.isEmpty() -> data
      else -> {
        data.map {
          val storeId = it.paymentDetails?.storeNumber?.toString()
          it.takeIf {
            // Items without a store number come back unchanged; for the rest the store name is
            // what the lookup returns, or null when it finds no store.
            storeId != null
          }?.copy(paymentDetails = it.paymentDetails?.copy(
            storeName = getStoreByNumberUseCase(
              Pair(
                first = storeId!!,
                second = false)
            )?.name)
          ) ?: it
        }
      }
    }
}
