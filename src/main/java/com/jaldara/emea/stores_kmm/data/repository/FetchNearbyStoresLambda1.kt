/*
 * Passes all four arguments unchanged to FetchNearbyStoresLambda's companion fetch and returns its
 * NearbyStores result.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.NearbyStores
import com.jaldara.emea.stores_kmm.data.repository.FetchNearbyStoresLambda.Companion.fetch

internal suspend fun fetchNearbyStoresLambda1(
    location: LatLngDTO,
    repository: StoresRepositoryImpl,
    countryCode: String,
    realUserLocation: LatLngDTO
): NearbyStores = fetch(location, repository, countryCode, realUserLocation)
