/*
 * Gives the user's location both as a direct read and as a StateFlow.
 */
package com.jaldara.emea.base_kmm.utils

import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import kotlinx.coroutines.flow.StateFlow

interface LocationRepository {
    fun getUserLocation(): LatLngDTO
    val currentUserLocationStream: StateFlow<LatLngDTO>
    suspend fun triggerUpdates()
}
