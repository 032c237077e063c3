package com.jaldara.emea.home_kmm.usecases

import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull

/**
 * The nearby store closest to the user, once the stores near the user are known; none when it is
 * farther than MAX_NEAREST_STORE_DISTANCE.
 */
class GetNearestStoreUseCase(private val storesRepository: StoresRepository) {

    operator fun invoke(): Flow<NearbyStore> = storesRepository.nearbyStores.filterNotNull().mapNotNull { nearbyStores ->
        nearbyStores.stores.minByOrNull { it.distance ?: Float.MAX_VALUE }
            ?.takeIf { (it.distance ?: Float.MAX_VALUE) <= StoresRepository.MAX_NEAREST_STORE_DISTANCE }
    }
}
