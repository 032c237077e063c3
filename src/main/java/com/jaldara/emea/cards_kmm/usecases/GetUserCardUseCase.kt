/*
 * Passes the card id string straight to the repository and returns its Flow of a nullable Card,
 * unchanged and without suspending.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.cards_kmm.data.CardsRepository
import kotlinx.coroutines.flow.Flow

class GetUserCardUseCase(
    private val cardRepository: CardsRepository
) : SynchronousUseCase<String, Flow<Card?>> {

    override fun invoke(param: String): Flow<Card?> = cardRepository.getCardById(param)
}
