/*
 * Recomputes nearby stores for a new map location and publishes the result to the state flow
 * atomically.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.NearbyStores

import kotlinx.coroutines.flow.MutableStateFlow

internal class MapLocationStoresUpdater(
    private val flow: MutableStateFlow<NearbyStores>,
    private val repository: StoresRepositoryImpl
) : suspend (LatLngDTO) -> Unit {
    override suspend operator fun invoke(location: LatLngDTO) {
        var oldValue: NearbyStores
        var newValue: NearbyStores
        // If another writer changes the flow while onNewMapLocation suspends, compareAndSet fails
        // and the loop recomputes from the fresh value, so onNewMapLocation may run several times.
        do {
            oldValue = flow.value
            val countryCode = repository.marketConfiguration.countryCode
            newValue = repository.onNewMapLocation(
                location,
                countryCode,
                oldValue
            )
        } while (!flow.compareAndSet(oldValue, newValue))
    }
}
