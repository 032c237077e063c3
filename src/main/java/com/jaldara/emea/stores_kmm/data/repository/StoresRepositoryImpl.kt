/*
 * Keeps two lists of nearby stores as state flows: one follows the user's location stream, and the
 * other follows the map centre set through setMapLocation. Each list is fetched again from the
 * stores API only when its location has moved past a threshold from the last fetch point;
 * otherwise the distances are recomputed and the cached stores re-sorted. Favourite stores load
 * once at start-up, and every fetch waits for them. Toggling a favourite updates both lists at
 * once, calls the API, and reverts the change if the call fails. The class also tracks the
 * selected store and filter codes, and merges travel times into the store list.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.Tweaks
import com.jaldara.emea.base_kmm.data.vo.FavouriteStoreDTO
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.base_kmm.data.vo.NearbyStores
import com.jaldara.emea.base_kmm.data.vo.StoreFilter
import com.jaldara.emea.base_kmm.data.vo.StoresUpdateInfo
import com.jaldara.emea.base_kmm.data.vo.TravelType
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.base_kmm.utils.Cache
import com.jaldara.emea.base_kmm.utils.DEFAULT_LOCATION
import com.jaldara.emea.base_kmm.utils.LocationRepository
import com.jaldara.emea.base_kmm.utils.asList
import com.jaldara.emea.base_kmm.utils.compose
import com.jaldara.emea.base_kmm.utils.isNotNullOrBlank
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.base_kmm.utils.extensions.distanceTo
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore
import com.jaldara.emea.stores_kmm.data.vo.StoreSelectionState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * The default scopes use SupervisorJob, so a failed child coroutine does not cancel the flow
 * collectors that run alongside it.
 */
internal class StoresRepositoryImpl(
    internal val storesApiService: StoresApiService,
    private val storesMapsApiService: StoresMapsApiService,
    internal val locationRepository: LocationRepository,
    private val googleApiClientId: String,
    internal val marketConfiguration: MarketConfiguration,
    internal val tweaks: Tweaks,
    private val telemetryClient: TelemetryClient,
    private val repositoryScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default) + CoroutineName("StoresRepository"),
    private val locationScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : StoresRepository {
    /**
     * Each holds the Deferred of the latest location handler, replaced on every emission of the
     * matching location stream.
     */
    var mapNearbyStoresJob: Deferred<NearbyStores>? = null
    var userNearbyStoresJob: Deferred<NearbyStores>? = null
    /**
     * The last favourite toggle; the next toggle joins it before starting.
     */
    var favouriteJob: Job? = null
    /**
     * Makes favouriteStore calls run one at a time.
     */
    private val favouriteMutex = Mutex()
    /**
     * Filter codes, exposed read-only through selectedStoreFilters.
     */
    private val currentStoreFilterStream = MutableStateFlow<List<String>>(emptyList())
    /**
     * Starts with NONE and no store. While nearbyStore stays null, onNewUserLocation picks the
     * first store that is open for ordering.
     */
    override val selectedStore: MutableStateFlow<SelectedStore> = MutableStateFlow(
        SelectedStore(
            StoreSelectionState.NONE,
            null,
        )
    )
    /**
     * Starts at DEFAULT_LOCATION. While it is still the default, getCurrentMapLocationStream fills
     * it from the first non-default user location.
     */
    private val currentMapLocation = MutableStateFlow(DEFAULT_LOCATION())

    // Null until the favourite stores have been loaded. Declared before the store flows, whose
    // collection starts at once and waits on it.
    internal val favouriteStores = MutableStateFlow<List<FavouriteStoreDTO>?>(null).apply {
        repositoryScope.launch {
            // A failed load becomes an empty list, not null, so fetchNearbyStores stops waiting
            // instead of suspending forever.
            value = runCatching { storesApiService.getFavouriteStores() }.getOrDefault(emptyList())
        }
    }

    /**
     * The placeholder has no stores, and its lastUpdate is what the first user location is
     * measured against.
     */
    override val nearbyStores: MutableStateFlow<NearbyStores> = MutableStateFlow(
        NearbyStores(
            emptyList(), StoresUpdateInfo(
                Instant.fromEpochMilliseconds(0L),
                LatLngDTO()
            )
        )
    ).apply {
        repositoryScope.launch {
            // Collects again after a failure.
            var job: (suspend () -> Unit)? = null
            // The lambda calls itself from its own catch, so any non-cancellation failure starts
            // the collection again. A CancellationException is rethrown, so cancelling
            // repositoryScope ends the loop.
            job = {
                try {
                    // Each location is handled and awaited before the next one is taken, so
                    // updates never overlap. StateFlow conflation drops any locations that arrive
                    // in between.
                    locationRepository.currentUserLocationStream.collect { location ->
                        val deferred =
                            async { onNewUserLocation(location, marketConfiguration.countryCode, value) }
                        userNearbyStoresJob = deferred
                        // This is the value of the state flow that apply receives, and it is
                        // replaced with the handler's result.
                        value = deferred.await()
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    job?.invoke()
                }
            }
            job?.invoke()
        }
    }

    override val mapStores: MutableStateFlow<NearbyStores> = MutableStateFlow(
        NearbyStores(
            emptyList(), StoresUpdateInfo(
                Instant.fromEpochMilliseconds(0L),
                LatLngDTO()
            )
        )
    ).apply {
        repositoryScope.launch {
            // Collects again after a failure.
            var job: (suspend () -> Unit)? = null
            job = {
                try {
                    // Getting the stream may also start filling a default map location from the
                    // user's position.
                    getCurrentMapLocationStream().collect { location ->
                        val deferred =
                            async { onNewMapLocation(location, marketConfiguration.countryCode, value) }
                        mapNearbyStoresJob = deferred
                        value = deferred.await()
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    job?.invoke()
                }
            }
            job?.invoke()
        }
    }

    override suspend fun setMapLocation(latLng: LatLngDTO) {
        // StateFlow ignores a value equal to the current one, so setting the same coordinates
        // again emits nothing. triggerUpdates exists to force a new emission.
        currentMapLocation.value = latLng
    }

    internal fun getCurrentMapLocationStream(): StateFlow<LatLngDTO> {
        if (currentMapLocation.value.isDefault()) {
            // Launched on locationScope so the caller gets the flow at once. Each call made while
            // the value is still the default launches another waiter, and runCatching drops any
            // failure.
            locationScope.launch {
                runCatching {
                    currentMapLocation.emit(
                        locationRepository.currentUserLocationStream.filter { it.isNotDefault() }
                            .first()
                    )
                }
            }
        }
        return currentMapLocation
    }

    internal suspend fun onNewUserLocation(
        location: LatLngDTO,
        countryCode: String,
        currentState: NearbyStores
    ): NearbyStores {
        // Any failure, including a failed fetch, returns currentState unchanged.
        return runCatching {
            // Stores are fetched again once the user has moved away from the last update location.
            val newState = if (location.distanceTo(currentState.lastUpdate.location, isMiles = false) > 0.5F) {
                telemetryClient.trackEvent(TelemetryEvents.STORES)
                fetchNearbyStores(location, countryCode)
            } else {
                // Only the distance to the user is refreshed, in the market's unit, and the stores
                // are sorted nearest first.
                currentState.copy(
                    stores = currentState.stores.map {
                        it.copy(
                            distance = LatLngDTO(
                                latitude = it.latitude.orZero(),
                                longitude = it.longitude.orZero()
                            ).distanceTo(location, isMiles = marketConfiguration.usesMiles)
                        )
                    }.sortedBy { it.distance }
                )
            }
            // Auto-selection happens only while nothing is selected, so a choice the user made is
            // never replaced.
            if (selectedStore.value.nearbyStore == null) {
                newState.stores.firstOrNull { it.isOpenForOrdering }
                    ?.let { selectStore(SelectedStore(StoreSelectionState.SELECTED, it)) }
            }
            newState
        }.getOrDefault(currentState)
    }

    internal suspend fun onNewMapLocation(
        location: LatLngDTO,
        countryCode: String,
        currentState: NearbyStores
    ): NearbyStores {
        return runCatching {
            // The user location supplies the distance field, while the map centre drives fetching
            // and sorting.
            val userLocation = locationRepository.getUserLocation()
            // A map move is judged against a threshold of 2.0 rather than 0.5, and an empty cached
            // list always triggers a fetch.
            if (location.distanceTo(currentState.lastUpdate.location, isMiles = false) > 2.0F ||
                currentState.stores.isEmpty()
            ) {
                fetchNearbyStores(location, countryCode, userLocation)
            } else currentState.copy(
                stores = currentState.stores.map {
                    // With no known user location, distance is null. The list is sorted by the
                    // distance to the map centre, unlike the user list.
                    if (userLocation.isNotDefault()) {
                        it.copy(
                            distance = LatLngDTO(
                                latitude = it.latitude.orZero(),
                                longitude = it.longitude.orZero()
                            ).distanceTo(userLocation, isMiles = marketConfiguration.usesMiles),
                            distanceMapCentre = LatLngDTO(
                                latitude = it.latitude.orZero(),
                                longitude = it.longitude.orZero()
                            ).distanceTo(location, isMiles = marketConfiguration.usesMiles),
                        )
                    } else {
                        it.copy(
                            distance = null,
                            distanceMapCentre = LatLngDTO(
                                latitude = it.latitude.orZero(),
                                longitude = it.longitude.orZero()
                            ).distanceTo(location, isMiles = marketConfiguration.usesMiles),
                        )
                    }
                }.sortedBy { it.distanceMapCentre }
            )
        }.getOrDefault(currentState)
    }

    /**
     * Each state flow update swaps in a copy where only the store with a matching id has the new
     * flag. Both lists are changed so that either screen shows the same state.
     */
    internal fun setFavourite(store: NearbyStore, isFavourite: Boolean) {
        nearbyStores.update {
            it.copy(
                stores = it.stores.map { oldStore ->
                    oldStore.takeUnless { it.id == store.id }
                        ?: oldStore.copy(isFavourite = isFavourite)
                }
            )
        }
        mapStores.update {
            it.copy(
                stores = it.stores.map { oldStore ->
                    oldStore.takeUnless { it.id == store.id }
                        ?: oldStore.copy(isFavourite = isFavourite)
                }
            )
        }
    }

    /**
     * The mutex and the join keep toggles in order. coroutineScope waits for the launched job, so
     * the call returns only after the API round trip, or after the revert.
     */
    override suspend fun favouriteStore(store: NearbyStore): Unit = favouriteMutex.withLock {
        coroutineScope {
            favouriteJob?.join()
            favouriteJob = launch {
                // The direction comes from the caller's copy of the store: it is the opposite of
                // its current flag.
                val isFavourite = !store.isFavourite
                setFavourite(store, isFavourite)
                try {
                    if (isFavourite) {
                        // Only the part before the first dash is parsed, so "1234-56" sends 1234.
                        // A non-numeric prefix sends null here and 0 when removing.
                        storesApiService.addFavouriteStores(FavouriteStoreDTO(store.storeNumber.split("-").first().toIntOrNull(), store.name))
                    } else {
                        storesApiService.removeFavouriteStores(store.storeNumber.split("-").first().toIntOrNull().orZero())
                    }
                    // The list is reloaded so that later fetches mark favourites from the server's
                    // state.
                    favouriteStores.emit(storesApiService.getFavouriteStores())
                } catch (e: Exception) {
                    // A CancellationException is also an Exception, so cancelling the toggle
                    // reverts it too.
                    setFavourite(store, !isFavourite)
                }
            }
        }
    }

    /**
     * realUserLocation defaults to location, so in the user-driven path distance and
     * distanceMapCentre come out equal.
     */
    private suspend fun fetchNearbyStores(
        location: LatLngDTO,
        countryCode: String,
        realUserLocation: LatLngDTO = location
    ): NearbyStores = coroutineScope {
        // Started before the stores request so both waits overlap. filterNotNull().first()
        // suspends until the start-up load has set a value.
        val favourites = async { favouriteStores.filterNotNull().first() }
        // Always asks for the first page, and a null stores list becomes empty.
        val stores = storesApiService.getStores(0, location).stores.orEmpty().map { storeDto ->
            storeDto.toDomainModel(countryCode).let {
                it.copy(
                    distance = LatLngDTO(
                        latitude = it.latitude.orZero(),
                        longitude = it.longitude.orZero()
                    ).distanceTo(realUserLocation, isMiles = marketConfiguration.usesMiles),
                    distanceMapCentre = LatLngDTO(
                        latitude = it.latitude.orZero(),
                        longitude = it.longitude.orZero()
                    ).distanceTo(location, isMiles = marketConfiguration.usesMiles),
                )
            }
        }
        val favouriteList = favourites.await()
        // Sorted by distance to the real user. The stamp records the current time and the queried
        // location, which later calls measure movement against.
        NearbyStores(
            stores.map { it.toFavouriteStore(favouriteList) }.sortedBy { it.distance },
            StoresUpdateInfo(Clock.System.now(), location)
        )
    }

    /**
     * Matches only the part before the first dash on both sides, so asking for "1234" finds
     * "1234-01". On a miss, the store is fetched, marked as a favourite if it is one, and stored
     * in nearbyStores.
     */
    override suspend fun getStore(number: String, fromStoreDetails: Boolean): NearbyStore {
        return nearbyStores.value.stores.find {
            it.storeNumber.split("-").first() == number.split("-").first()
        } ?: run {
            var store = storesApiService.getStore(number).toNearbyStore(
                marketConfiguration.countryCode
            )
            val favouriteStores =
                if (fromStoreDetails) storesApiService.getFavouriteStores() else favouriteStores.filterNotNull()
                    .first()
            store = store.toFavouriteStore(favouriteStores)
            if (tweaks.ignoreXopState) {
                store = store.copy(
                    openState = NearbyStore.OpenState.OPEN_NOW,
                    mopState = NearbyStore.MopState.OPEN,
                )
            }
            nearbyStores.update { nearbyStores ->
                val stores = nearbyStores.stores.toMutableList().also { list ->
                    list.removeIf { it.id == store.id }
                    list.add(store)
                }
                nearbyStores.copy(stores = stores)
            }
            store
        }.let {
            // Applied again here so that stores found in the cache also have their open states
            // forced when the tweak is on.
            if (tweaks.ignoreXopState) {
                it.copy(
                    openState = NearbyStore.OpenState.OPEN_NOW,
                    mopState = NearbyStore.MopState.OPEN,
                )
            } else {
                it
            }
        }
    }

    /**
     * Keyed by country code. The API-backed layer is given this repository to work with.
     */
    private val storeFiltersCache: Cache<String, List<StoreFilter>> =
        StoreFiltersMemoryCache().compose(StoreFiltersApiCache(this))

    override suspend fun getStoreFilters(): List<StoreFilter> =
        storeFiltersCache.get(marketConfiguration.countryCode) ?: emptyList()

    override fun clearStoreFilter() {
        currentStoreFilterStream.value = emptyList()
    }

    override suspend fun setStoreFilter(filterCodes: List<String>) {
        currentStoreFilterStream.emit(filterCodes)
    }

    override suspend fun getTravelTime(travelType: TravelType) {
        // Nothing is fetched when the confirmed store already has a non-blank time for this travel
        // type, computed from the current user location.
        selectedStore.value.confirmedStore?.let { selectedStore ->
            if (selectedStore.travelTimeFromUserLocation == locationRepository.getUserLocation() &&
                selectedStore.travelTime.containsKey(travelType) &&
                selectedStore.travelTime[travelType].isNotNullOrBlank()
            ) {
                return
            }
        }
        val interestedStores = nearbyStores.value.stores

        // The confirmed store is only added when it is not one of the nearby stores.
        val confirmedStore = selectedStore.value.confirmedStore?.takeIf { confirmedStore ->
            nearbyStores.value.stores.find {
                it.storeNumber == confirmedStore.storeNumber
            } == null
        }

        // distinct() uses equality, so a confirmed store already present as an equal object is not
        // listed twice.
        val storesToUpdate =
            (interestedStores + (confirmedStore?.asList() ?: emptyList())).distinct()
        val userLocation = locationRepository.getUserLocation()

        runCatching {
            // One request covers every store. The results are read from row 0 by position, so
            // element i must belong to storesToUpdate[i]. A missing element gives an empty string.
            val travelTimes = storesMapsApiService.getTravelTime(
                userLocation,
                storesToUpdate.map { it.coordinates },
                googleApiClientId,
                travelType.nameForRequest
            )
            val newStoreList = storesToUpdate.mapIndexed { i, store ->
                val travelTimeMap = store.travelTime.toMutableMap()
                // Times kept for other travel types are dropped once the user has moved since they
                // were computed.
                if (store.travelTimeFromUserLocation != null && store.travelTimeFromUserLocation != userLocation) {
                    travelTimeMap.clear()
                }
                // Recorded so the early return above can tell later whether the times are still
                // current.
                store.travelTimeFromUserLocation = userLocation
                store.copy(
                    travelTime = travelTimeMap.also { map ->
                        map[travelType] =
                            travelTimes.rows?.get(0)?.elements?.get(i)?.duration?.text.orEmpty()
                    }
                )
            }
            // The confirmed store is replaced by its copy with the updated times, keeping the
            // selection state.
            selectedStore.update { selected ->
                SelectedStore(
                    selected.state,
                    newStoreList.find { selected.confirmedStore?.id == it.id }
                )
            }
            // The confirmed store, if it was added, now joins the nearby list. If any step in
            // runCatching fails, neither flow is changed.
            nearbyStores.update { it.copy(stores = newStoreList) }
        }
    }

    override val selectedStoreFilters: StateFlow<List<String>>
        get() = currentStoreFilterStream

    override suspend fun selectStore(selectedStore: SelectedStore) {
        this.selectedStore.emit(selectedStore)
    }

    override suspend fun getCurrentlySelectedStore(): SelectedStore {
        return selectedStore.value
    }

    override suspend fun triggerUpdates() {
        locationRepository.triggerUpdates()
        // Bumping updateField makes the value unequal, so the map flow emits again and
        // onNewMapLocation runs even at the same coordinates.
        currentMapLocation.update { it.copy(updateField = it.updateField + 1) }
    }
}
