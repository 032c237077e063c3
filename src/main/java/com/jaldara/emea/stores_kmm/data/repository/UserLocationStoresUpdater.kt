/*
 * Function object that computes the nearby-stores state for a new user location and writes it into
 * a shared state flow.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.NearbyStores

import kotlinx.coroutines.flow.MutableStateFlow

internal class UserLocationStoresUpdater(
    private val flow: MutableStateFlow<NearbyStores>,
    private val repository: StoresRepositoryImpl,
) : suspend (LatLngDTO) -> Unit {
    override suspend operator fun invoke(location: LatLngDTO) {
        // Recompute until the state is replaced without a concurrent change
        do {
            val oldValue = flow.value
            val countryCode = repository.marketConfiguration.countryCode
            // onNewUserLocation may run more than once per location: each retry uses the newly
            // read state and rereads the country code.
            val newValue = repository.onNewUserLocation(location, countryCode, oldValue)
        } while (!flow.compareAndSet(oldValue, newValue))
    }
}
