/*
 * Maps each repository nearby-stores value to a NearbyStores whose list always puts stores open
 * for ordering first, keeping their original order within each group, and stamps it with the time
 * of mapping. Unlike GetMapStoresUseCase, the sort has no switch and repeated values are not
 * filtered out.
 */
package com.jaldara.emea.stores_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.NearbyStores
import com.jaldara.emea.base_kmm.data.vo.StoresUpdateInfo
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock

class GetNearbyStoresUseCase(
    private val storesRepository: StoresRepository,
) : SynchronousUseCase<Unit, Flow<NearbyStores>> {
    override operator fun invoke(param: Unit): Flow<NearbyStores> {

        return storesRepository.nearbyStores.map {
            NearbyStores(
                // Stores open for ordering come first
                it.stores.sortedBy { store -> !store.isOpenForOrdering },
                StoresUpdateInfo(
                    timestamp = Clock.System.now(),
                    location = LatLngDTO(),
                )
            )
        }
    }
}
