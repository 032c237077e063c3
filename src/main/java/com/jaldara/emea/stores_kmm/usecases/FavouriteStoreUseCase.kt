/*
 * Hands the given nearby store to the repository to be favourited; invoke suspends, so callers
 * must run it from a coroutine.
 */
package com.jaldara.emea.stores_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository

class FavouriteStoreUseCase(
    private val storesRepository: StoresRepository,
) : UseCase<NearbyStore, Unit> {
    override suspend fun invoke(param: NearbyStore) {
        storesRepository.favouriteStore(param)
    }
}
