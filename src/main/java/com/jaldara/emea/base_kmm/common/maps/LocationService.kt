/*
 * Streams nullable last-known coordinates, and a suspending call, optionally waiting for GPS,
 * requests the current location.
 */
package com.jaldara.emea.base_kmm.common.maps

import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import kotlinx.coroutines.flow.Flow

interface LocationService {
    fun getLastUserLocationFlow(): Flow<LatLngDTO?>
    suspend fun getCurrentLocation(waitForGPS: Boolean)
}
