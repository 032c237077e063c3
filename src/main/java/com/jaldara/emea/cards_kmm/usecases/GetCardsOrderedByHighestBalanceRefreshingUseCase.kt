/*
 * Returns the repository's Flow of cards ordered by highest balance, through the same repository
 * call as GetCardsOrderedByHighestBalanceUseCase, and starts no refresh of its own.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.cards_kmm.data.CardsRepository
import kotlinx.coroutines.flow.Flow

class GetCardsOrderedByHighestBalanceRefreshingUseCase(
    private val cardRepository: CardsRepository
) : SynchronousUseCase<Unit, Flow<List<Card>>> {

    override fun invoke(param: Unit): Flow<List<Card>> = cardRepository.getCardsOrderedByHighestBalance()
}
