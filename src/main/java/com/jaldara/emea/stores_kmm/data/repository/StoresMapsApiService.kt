/*
 * Declares the remote call that returns travel times from one origin to several destination
 * coordinates.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.stores_kmm.data.vo.TravelTimeDTO

interface StoresMapsApiService {
    suspend fun getTravelTime(
        origins: LatLngDTO,
        destinations: List<LatLngDTO>,
        client: String,
        mode: String,
    ): TravelTimeDTO
}
