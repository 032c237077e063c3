/*
 * Holds the latest user location in a state flow that starts at a fixed default coordinate.
 * Construction launches two coroutines in the scope: one requests a current fix, and the other
 * copies each non-null, changed value from the service's last-location flow into the state, which
 * callers read or observe.
 */
package com.jaldara.emea.base_kmm.utils

import com.jaldara.emea.base_kmm.common.maps.LocationService
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update

class LocationRepositoryImpl constructor(
    private val locationProvider: LocationService,
    private val locationScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : LocationRepository {

    internal val currentUserLocation: MutableStateFlow<LatLngDTO> = MutableStateFlow(DEFAULT_LOCATION())

    init {
        locationScope.launch {
            locationProvider.getCurrentLocation(true)
        }
        locationScope.launch {
            locationProvider.getLastUserLocationFlow()
                .filterNotNull()
                .distinctUntilChanged()
                .collect { newLocation ->
                    currentUserLocation.value = newLocation
                }
        }
    }

    override fun getUserLocation(): LatLngDTO {
        return currentUserLocation.value
    }

    override val currentUserLocationStream: StateFlow<LatLngDTO>
        get() = currentUserLocation

    override suspend fun triggerUpdates() {
        // Incrementing updateField makes the copy unequal to the current value, so the state flow
        // emits even when the coordinates are unchanged.
        currentUserLocation.update { it.copy(updateField = it.updateField + 1) }
    }
}
