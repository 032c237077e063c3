/*
 * Streams the user's history with each card nickname refreshed from the current card list,
 * emitting again whenever either source emits.
 */
package com.jaldara.emea.history_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.cards_kmm.usecases.GetCardsOrderedByHighestBalanceUseCase
import com.jaldara.emea.history_kmm.data.HistoryRepository
import com.jaldara.emea.history_kmm.data.vo.HistoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetUserHistoryRefreshingUseCase(
  private val repository: HistoryRepository,
  private val getCardsOrderedByHighestBalanceUseCase: GetCardsOrderedByHighestBalanceUseCase,
) : SynchronousUseCase<Unit, Flow<List<HistoryItem>>> {

  override fun invoke(param: Unit): Flow<List<HistoryItem>> {
    return repository.getUserHistoryRefreshing().combine(
      getCardsOrderedByHighestBalanceUseCase(Unit)) { historyItems, cardItems ->

        for (historyItem in historyItems) {
          // Items without card data are skipped; every other nickname is overwritten in place,
          // even one that is already set.
          val cardMinimalItem = historyItem.cardMinimal ?: continue
          val card = cardItems.firstOrNull { card ->
            card.cardId == (cardMinimalItem.cardId ?: "")
          }
          // No matching card gives an empty nickname; a null card id is matched against the empty
          // string.
          cardMinimalItem.cardNickname = card?.nickname.orEmpty()
        }

        historyItems
    }
  }
}
