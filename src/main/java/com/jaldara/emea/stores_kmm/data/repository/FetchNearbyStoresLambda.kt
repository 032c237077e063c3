/*
 * Loads the stores near a location and reuses any request already under way. A location within 0.5
 * (measured with isMiles false) of the user's real position shares one repository job. Any other
 * location shares a separate map job, but only while that job was started for the same location.
 * The companion's fetch merges API stores with favourites and applies the tweak that forces stores
 * open. It then sets distances from the user's real position and appends the selected store if the
 * results lack it, stamping the result with the time and the location.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.base_kmm.data.vo.NearbyStores
import com.jaldara.emea.base_kmm.data.vo.StoresUpdateInfo
import com.jaldara.emea.base_kmm.data.vo.toFavouriteStore
import com.jaldara.emea.base_kmm.utils.extensions.distanceTo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.datetime.Clock

internal class FetchNearbyStoresLambda(
    private val location: LatLngDTO,
    private val realUserLocation: LatLngDTO,
    private val repository: StoresRepositoryImpl,
    private val countryCode: String,
) {
    // Locations close to the user's real position share the user job, others the map job
    suspend operator fun invoke(scope: CoroutineScope): NearbyStores =
        if (location.distanceTo(realUserLocation, false) < 0.5f) {
            // A finished or cancelled user job is replaced, but a running one is reused even if it
            // was started for a slightly different nearby location.
            if (repository.userNearbyStoresJob?.isActive != true) {
                repository.userNearbyStoresJob = scope.async {
                    fetch(
                        location,
                        repository,
                        countryCode,
                        realUserLocation
                    )
                }
            }
            // Every concurrent caller awaits the same deferred job, so the request runs once.
            repository.userNearbyStoresJob!!.await()
        } else {
            // A running map job is reused only when it was started for the same location.
            if (repository.mapNearbyStoresJob?.isActive != true || mapJobLocation != location) {
                mapJobLocation = location
                repository.mapNearbyStoresJob = scope.async {
                    fetch(
                        location,
                        repository,
                        countryCode,
                        realUserLocation
                    )
                }
            }
            repository.mapNearbyStoresJob!!.await()
        }

    companion object {
        /**
         * Stored in the companion, so this is shared by all instances, like the repository's map
         * job.
         */
        private var mapJobLocation: LatLngDTO? = null

        suspend fun fetch(
            location: LatLngDTO,
            repository: StoresRepositoryImpl,
            countryCode: String,
            realUserLocation: LatLngDTO
        ): NearbyStores {
            // A default location skips the API call. A null stores list from the API leaves nearby
            // null.
            val nearby =
                if (location.isNotDefault()) repository.storesApiService.getStores(0, location)
                    .stores?.let {
                    // Suspends until the favourites flow emits its first non-null value.
                    val favouriteStores = repository.favouriteStores.filterNotNull().first()
                    it.toFavouriteStore(favouriteStores)
                } else {
                    listOf()
                }
            val domainModel = (nearby ?: emptyList()).map {
                val store = it.toDomainModel(countryCode).let { store ->
                    if (repository.tweaks.ignoreXopState)
                        // With this tweak on, every store shows as open now and as open for mobile
                        // order, whatever the API said.
                        store.copy(openState = NearbyStore.OpenState.OPEN_NOW, mopState = NearbyStore.MopState.OPEN)
                    else
                        store
                }
                store
            }.map { store ->
                if (realUserLocation.isNotDefault()) {
                    // The copy arguments read the original object, so the distance from the
                    // queried location moves into distanceMapCentre and distance becomes the
                    // distance from the user.
                    store.copy(
                        distance = realUserLocation.distanceTo(
                            store.coordinates,
                            isMiles = repository.marketConfiguration.usesMiles
                        ), distanceMapCentre = store.distance
                    )
                } else {
                    // Without a real user position, no user distance can be computed.
                    store.copy(distanceMapCentre = store.distance, distance = null)
                }
            }.toMutableList().apply {
                repository.selectedStore.value.nearbyStore?.let { selectedStore ->
                    if (none(StoreNumberPredicate(selectedStore))) {
                        // The selected store stays in the list even when the search did not return
                        // it, marked as the farthest possible from the map centre.
                        add(selectedStore.copy(distanceMapCentre = Float.MAX_VALUE))
                    }
                }
            }

            return NearbyStores(
                stores = domainModel,
                lastUpdate = StoresUpdateInfo(
                    timestamp = Clock.System.now(),
                    location = location
                )
            )
        }
    }
}
