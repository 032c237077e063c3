/*
 * Builds the view state for a store-finder map by merging the user's location, the stores for the
 * current map area, the applied filters, the user's pick and a bottom-sheet mode. Stores load only
 * after setIfMOP sets a mode. filteredStores then filters them, marks the selected one and moves
 * the sheet state. Picking a store recentres the map through forceUserLocation, and confirmStore
 * and favouriteStore look stores up in the unfiltered list. init starts the location lookup and
 * requests store filters, and onClearedKmm clears the filters.
 */
package com.jaldara.emea.stores_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.common.invoke
import com.jaldara.emea.base_kmm.common.usecases.ClearCartDataUseCase
import com.jaldara.emea.base_kmm.data.state.Mailbox
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.NearbyStores
import com.jaldara.emea.base_kmm.data.vo.StoresUpdateInfo
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.base_kmm.usecases.GetUserLocationFlowUseCase
import com.jaldara.emea.base_kmm.usecases.GetUserLocationUseCase
import com.jaldara.emea.base_kmm.utils.DEFAULT_LOCATION
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsParams
import com.jaldara.emea.base_kmm.utils.extensions.combineStates
import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore
import com.jaldara.emea.stores_kmm.data.vo.StoreSelectionState
import com.jaldara.emea.stores_kmm.data.vo.toViewData
import com.jaldara.emea.stores_kmm.usecases.ClearStoreFiltersUseCase
import com.jaldara.emea.stores_kmm.usecases.FavouriteStoreUseCase
import com.jaldara.emea.stores_kmm.usecases.GetMapStoresUseCase
import com.jaldara.emea.stores_kmm.usecases.GetSelectedStoreFiltersUseCase
import com.jaldara.emea.stores_kmm.usecases.GetSelectedStoreUseCase
import com.jaldara.emea.stores_kmm.usecases.GetStoreFiltersUseCase
import com.jaldara.emea.stores_kmm.usecases.SetMapLocationUseCase
import com.jaldara.emea.stores_kmm.usecases.SetNewSelectedStoreUseCase
import com.jaldara.emea.stores_kmm.usecases.SetStoreFiltersUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Clock

@Suppress("LongParameterList")
class StoresViewModel(
    private val getMapStoresUseCase: GetMapStoresUseCase,
    private val setMapLocationUseCase: SetMapLocationUseCase,
    private val getSelectedStoreFiltersUseCase: GetSelectedStoreFiltersUseCase,
    private val setStoreFiltersUseCase: SetStoreFiltersUseCase,
    private val clearStoreFiltersUseCase: ClearStoreFiltersUseCase,
    private val getUserLocationUseCase: GetUserLocationUseCase,
    private val getUserLocationFlowUseCase: GetUserLocationFlowUseCase,
    private val favouriteStoreUseCase: FavouriteStoreUseCase,
    private val setNewSelectedStoreUseCase: SetNewSelectedStoreUseCase,
    private val getStoreFiltersUseCase: GetStoreFiltersUseCase,
    private val selectedStoreUseCase: GetSelectedStoreUseCase,
    private val clearCartUseCase: ClearCartDataUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {
    /**
     * Starts at DEFAULT_LOCATION so the view state has a location before any lookup finishes.
     */
    private val userLocation: MutableStateFlow<Mailbox<LatLngDTO>> = MutableStateFlow(Mailbox(DEFAULT_LOCATION()))
    /**
     * Starts null and follows the stored selection; mapNotNull drops entries with no nearbyStore,
     * so those leave the last value in place. selectStore also writes here directly.
     */
    private val selectedStore: MutableStateFlow<NearbyStoreViewData?> = MutableStateFlow<NearbyStoreViewData?>(null).apply {
        launch {
            emitAll(
                selectedStoreUseCase()
                    .mapNotNull { it.nearbyStore?.toViewData(it.nearbyStore!!.storeNumber) }
            )
        }
    }

    /**
     * Null until setIfMOP runs; filterNotNull keeps mapStores at its empty initial value until
     * then.
     */
    private val isMOP: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    /**
     * flatMapLatest cancels the store stream for the old mode when the mode changes.
     * WhileSubscribed runs it only while collected, and the initial value is an empty list stamped
     * with the current time and a default LatLngDTO.
     */
    private val mapStores: StateFlow<NearbyStores> = isMOP.filterNotNull().flatMapLatest {
        getMapStoresUseCase(it)
    }.flowOn(Dispatchers.Default).stateIn(
        scope = kmmViewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = NearbyStores(
            emptyList(),
            StoresUpdateInfo(
                Clock.System.now(),
                LatLngDTO()
            )
        )
    )

    private val appliedFilters = getSelectedStoreFiltersUseCase()
    private val sheetState = MutableStateFlow(SheetState.NO_STORES)

    private val filteredStores: StateFlow<List<NearbyStoreViewData>> = combine(
        mapStores,
        appliedFilters,
        selectedStore
    ) { stores, filters, selectedStore ->
        stores.stores.filter {
            // A store is kept only if every applied filter passes, so an empty filter list keeps
            // all stores.
            val availableFeatures =
                it.features.map { feature -> feature.code }
            // Time-based filters pass when the store is open; otherwise the store's feature codes decide.
            filters.all { f ->
                when {
                    // With filters ["XO", "OPEN_NOW"], a store is kept only if
                    // today.openAsOfLocalTime is true and its feature codes contain "XO". A store
                    // whose today is null falls to the feature-code check for OPEN_NOW too.
                    f == "OPEN_247" && it.today?.open24hours == true -> true
                    f == "OPEN_NOW" && it.today?.openAsOfLocalTime == true -> true
                    else -> availableFeatures.contains(f)
                }
            }
        }.map {
            // Passes the current selection's storeNumber, or null when nothing is selected.
            it.toViewData(selectedStore?.storeNumber)
        }.also {
            // An empty result forces NO_STORES. The first non-empty result after NO_STORES opens
            // LIST, and after that a user-chosen LIST or VIEW_LIST is kept.
            sheetState.update { old ->
                when {
                    it.isEmpty() -> SheetState.NO_STORES
                    old == SheetState.NO_STORES -> SheetState.LIST
                    else -> old
                }
            }
        }
    }.flowOn(Dispatchers.Default).stateIn(kmmViewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * Each selection change emits the store's location when it is not the default and also moves
     * the map there through setMapLocation. A null selection or default location emits an empty
     * Mailbox. resetToUserLocation overwrites this value too.
     */
    private val forceUserLocation = MutableStateFlow(Mailbox<LatLngDTO>(null)).apply {
        launch {
            emitAll(
                selectedStore.map {
                    val location = it?.latLng?.takeIf { l -> l.isNotDefault() }
                    location?.let { l -> setMapLocation(l) }
                    Mailbox(location)
                }
            )
        }
    }

    /**
     * Recomputes when any of the eight sources changes.
     */
    override val viewState: KotlinLiveData<StoresViewState> = combineStates(
        isLoading(),
        getErrors(),
        userLocation,
        forceUserLocation,
        filteredStores,
        selectedStore,
        appliedFilters,
        sheetState
    ) {
            loading, error, location, forceLocation,
            stores, selectedStore,
            appliedFilters, sheetState ->
        StoresViewState(
            loading = loading,
            error = error,
            userLocation = location,
            forceUserLocation = forceLocation,
            selectedStore = if (stores.isEmpty()) null else selectedStore,
            stores = stores,
            appliedFilters = appliedFilters,
            bottomSheetState = sheetState
        )
    }.asKotlinLiveData()

    init {
        // obtainLocationAndCenterMapForUser launches its own coroutine, so the filter request does
        // not wait for the location.
        launch {
            obtainLocationAndCenterMapForUser()
            getStoreFiltersUseCase(Unit)
        }
    }

    private fun obtainLocationAndCenterMapForUser() {
        launch {
            // First stores a one-shot location, then suspends until the location flow gives a
            // non-default value and stores that.
            userLocation.value = Mailbox(getUserLocationUseCase(Unit))
            userLocation.value = Mailbox(
                getUserLocationFlowUseCase(Unit).first { l ->
                    l.isNotDefault()
                }
            )
            // The map is centred on the user only when no store is selected, so a selected store
            // keeps the map on itself.
            if (selectedStore.value == null) {
                resetToUserLocation()
            }
        }
    }

    /**
     * A non-null mode starts store loading. true also applies the XO and OPEN_NOW filters, while
     * false leaves the current filters as they are.
     */
    fun setIfMOP(isForMOP: Boolean) {
        isMOP.value = isForMOP
        if (isForMOP) {
            setStoreFilters(listOf("XO", "OPEN_NOW"))
        }
    }

    fun setStoreFilters(filters: List<String>) {
        launch {
            setStoreFiltersUseCase(filters)
        }
    }

    fun updateUserLocation() = launch {
        userLocation.value = Mailbox(getUserLocationUseCase(Unit))
    }

    /**
     * Writes forceUserLocation, not userLocation, so it recentres the map rather than updating the
     * shown user position.
     */
    fun resetToUserLocation() = launch {
        val location = getUserLocationUseCase(Unit)
        forceUserLocation.value = Mailbox(location)
    }

    fun confirmStore() {
        launch {
            // Looks the selection up in the unfiltered mapStores. With no selection, or a store
            // number not in the list, the coroutine ends and nothing is saved.
            val newStore =
                mapStores.value.stores.firstOrNull { it.storeNumber == selectedStore.value?.storeNumber } ?: return@launch
            val store = SelectedStore(StoreSelectionState.CONFIRMED, newStore)
            // When the CLEAR_BASKET flag is on, the cart is cleared before the new store is saved
            // as CONFIRMED. The analytics event gets an empty name when the store has none.
            if (checkFeatureSuspend(FeatureFlags.CLEAR_BASKET)) {
                clearCartUseCase(Unit)
            }
            setNewSelectedStoreUseCase(store)
            analyticsHelper.logEvent(
                AnalyticsEvent.Stores.TapChangeStore,
                listOf(AnalyticsParams.STORE_NAME.param to store.nearbyStore?.name.orEmpty())
            )
        }
    }

    fun selectStore(selectedStore: NearbyStoreViewData) {
        launch {
            sheetState.value = SheetState.LIST
            // Setting the selection also triggers the forceUserLocation recentre and the
            // re-marking in filteredStores.
            this@StoresViewModel.selectedStore.value = selectedStore
        }
    }

    fun isStoreConfirmed() =
        selectedStoreUseCase().value.state == StoreSelectionState.CONFIRMED

    var favouriteJob: Job? = null
    fun favouriteStore(store: NearbyStoreViewData) {
        // Taps are ignored while a previous favourite request is still running.
        if (favouriteJob?.isActive == true) return
        favouriteJob = launch {
            // Resolves the full store record from the unfiltered list; an unknown store number
            // does nothing.
            val item = mapStores.value.stores.firstOrNull {
                it.storeNumber == store.storeNumber
            } ?: return@launch
            favouriteStoreUseCase.invoke(item)
        }
    }

    fun setMapLocation(latLng: LatLngDTO) {
        // Runs through launchWithProgress rather than the plain launch used elsewhere in this
        // class.
        this.launchWithProgress {
            setMapLocationUseCase(latLng)
        }
    }

    override fun onClearedKmm() {
        super.onClearedKmm()
        // Runs after the base cleanup, using the direct call in clearStoreFilters.
        clearStoreFilters()
    }

    private fun clearStoreFilters() {
        // Called directly: the view model's scope is already cancelled when onClearedKmm runs.
        clearStoreFiltersUseCase(Unit)
    }

    fun showList() {
        sheetState.value = SheetState.LIST
    }

    fun hideList() {
        // VIEW_LIST survives later store updates unless the filtered list becomes empty.
        sheetState.value = SheetState.VIEW_LIST
    }
}
