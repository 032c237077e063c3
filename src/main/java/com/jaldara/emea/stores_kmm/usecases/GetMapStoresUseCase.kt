/*
 * Turns the repository's map-stores stream into NearbyStores emissions and stamps each one with
 * the time it was mapped. When the flag is true, each list is reordered so stores open for
 * ordering lead. Invoke only builds the flow; the mapping runs for each value once a collector
 * subscribes.
 */
package com.jaldara.emea.stores_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.NearbyStores
import com.jaldara.emea.base_kmm.data.vo.StoresUpdateInfo
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock

class GetMapStoresUseCase(
    private val storesRepository: StoresRepository,
) : SynchronousUseCase<Boolean, Flow<NearbyStores>> {
    override operator fun invoke(param: Boolean): Flow<NearbyStores> {
        return storesRepository.mapStores
            .map {
                // When requested, stores open for ordering come first
                val stores = if (param) {
                    // sortedBy is stable and false sorts before true, so [closed A, open B, closed
                    // C] becomes [B, A, C].
                    it.stores.sortedBy { store -> !store.isOpenForOrdering }
                } else {
                    it.stores
                }

                // The timestamp is taken as each upstream value is mapped, not when invoke is
                // called, and the location comes from LatLngDTO's no-argument constructor.
                val storesUpdateInfo = StoresUpdateInfo(
                    timestamp = Clock.System.now(),
                    location = LatLngDTO(),
                )

                NearbyStores(
                    stores,
                    storesUpdateInfo
                )
            }
            .distinctUntilChanged()
    }
}
