/*
 * Forwards a travel type to the stores repository's travel-time call as a suspending use case.
 */
package com.jaldara.emea.stores_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.TravelType
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository

class GetTravelTimeUseCase internal constructor(
    private val repository: StoresRepository
) : UseCase<TravelType, Unit> {
    override suspend fun invoke(param: TravelType) {
        // invoke returns Unit, so callers see only the repository's side effects.
        repository.getTravelTime(param)
    }
}
