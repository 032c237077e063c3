/*
 * Defines the stores data contract: observable state for the selected store, active filter codes,
 * and nearby and map stores, plus suspend calls that load or change that state. Distance limits
 * are shared as companion constants.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.base_kmm.data.vo.NearbyStores
import com.jaldara.emea.base_kmm.data.vo.StoreFilter
import com.jaldara.emea.base_kmm.data.vo.TravelType
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore
import kotlinx.coroutines.flow.StateFlow

interface StoresRepository {

    val selectedStore: StateFlow<SelectedStore>
    /**
     * Holds filter codes as plain strings, the same form setStoreFilter accepts.
     */
    val selectedStoreFilters: StateFlow<List<String>>
    val nearbyStores: StateFlow<NearbyStores>
    val mapStores: StateFlow<NearbyStores>

    suspend fun getStore(number: String, fromStoreDetails: Boolean): NearbyStore
    suspend fun getStoreFilters(): List<StoreFilter>
    suspend fun getTravelTime(travelType: TravelType)

    suspend fun setMapLocation(latLng: LatLngDTO)

    suspend fun setStoreFilter(filterCodes: List<String>)
    fun clearStoreFilter()

    suspend fun selectStore(selectedStore: SelectedStore)
    suspend fun favouriteStore(store: NearbyStore)
    suspend fun getCurrentlySelectedStore(): SelectedStore

    suspend fun triggerUpdates()

    companion object {
        const val DIST_RADIUS_MILES = 40.0
        const val MAX_NEAREST_STORE_DISTANCE = 64.0
    }
}

// Removes only the first element matching the predicate.
private fun <T> MutableList<T>.removeIf(predicate: (T) -> Boolean): Boolean {
    for (element in this) {
        if (predicate(element)) {
            remove(element)
            // Returning right after remove ends the loop before it steps past the modified list,
            // so at most one element is removed.
            return true
        }
    }
    return false
}
