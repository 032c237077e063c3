/*
 * Returns the repository's Flow telling whether the user has any cards, unchanged and without
 * suspending, so callers can observe it.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.cards_kmm.data.CardsRepository
import kotlinx.coroutines.flow.Flow

class GetHasCardsStreamUseCase(
    private val cardRepository: CardsRepository
) : SynchronousUseCase<Unit, Flow<Boolean>> {
    override fun invoke(param: Unit): Flow<Boolean> {
        return cardRepository.getHasCardsStream()
    }
}
