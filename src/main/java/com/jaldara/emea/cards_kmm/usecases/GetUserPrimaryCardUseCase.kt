/*
 * Suspends to fetch the primary card from the repository and returns it as is, including a null
 * result.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.cards_kmm.data.CardsRepository

class GetUserPrimaryCardUseCase(
    private val repository: CardsRepository
) : UseCase<Unit, Card?> {

    override suspend fun invoke(param: Unit): Card? = repository.getPrimaryCard()
}
