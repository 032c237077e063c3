/*
 * Returns the repository's Flow of cards ordered by highest balance unchanged and without
 * suspending, so what collectors receive depends entirely on the repository.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.cards_kmm.data.CardsRepository
import kotlinx.coroutines.flow.Flow

class GetCardsOrderedByHighestBalanceUseCase(
    private val cardsRepository: CardsRepository
) : SynchronousUseCase<Unit, Flow<List<Card>>> {

    override fun invoke(param: Unit): Flow<List<Card>> =
        cardsRepository.getCardsOrderedByHighestBalance()
}
