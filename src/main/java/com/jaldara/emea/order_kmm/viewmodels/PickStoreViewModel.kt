/*
 * Drives a store-picking screen by merging the loading flag, errors, nearby stores, the selected
 * store and the sheet mode into one view state, and by mapping cart size and travel time into
 * observable values. User actions look a store up by number in the latest nearby-store snapshot
 * and hand it to use cases that select, confirm or favourite it. The selection itself comes from
 * the flow returned by the selected-store use case, so this class writes through a use case and
 * reads the result back. The shown travel time reacts to both the chosen travel type and the
 * selected store.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.base_kmm.data.vo.NearbyStores
import com.jaldara.emea.base_kmm.data.vo.StoresUpdateInfo
import com.jaldara.emea.base_kmm.data.vo.TravelType
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.utils.takeNotEmpty
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsParams
import com.jaldara.emea.order_kmm.usecases.GetCartSizeUseCase
import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore
import com.jaldara.emea.stores_kmm.data.vo.StoreSelectionState
import com.jaldara.emea.stores_kmm.data.vo.toViewData
import com.jaldara.emea.stores_kmm.usecases.FavouriteStoreUseCase
import com.jaldara.emea.stores_kmm.usecases.GetNearbyStoresUseCase
import com.jaldara.emea.stores_kmm.usecases.GetSelectedStoreUseCase
import com.jaldara.emea.stores_kmm.usecases.GetTravelTimeUseCase
import com.jaldara.emea.stores_kmm.usecases.SetNewSelectedStoreUseCase
import com.jaldara.emea.stores_kmm.viewmodels.SheetState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.datetime.Clock

class PickStoreViewModel(
    getCartSizeUseCase: GetCartSizeUseCase,
    getNearbyStoresUseCase: GetNearbyStoresUseCase,
    private val setNewSelectedStoreUseCase: SetNewSelectedStoreUseCase,
    private val getTravelTimeUseCase: GetTravelTimeUseCase,
    private val favouriteStoreUseCase: FavouriteStoreUseCase,
    private val marketConfiguration: MarketConfiguration,
    selectedStoreUseCase: GetSelectedStoreUseCase,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
    analyticsHelper: AnalyticsHelper
) : BaseViewModel(
    analyticsHelper, checkAppFeatureFlagConfigUseCase
) {
    /**
     * Read-only view of the current selection; selectShop and confirmStore change it only through
     * setNewSelectedStoreUseCase and depend on this flow to reflect the change.
     */
    private val selectedStore: StateFlow<SelectedStore> = selectedStoreUseCase.invoke(Unit)

    val cartSizeState: KotlinLiveData<CartSizeState> = getCartSizeUseCase.invoke(Unit)
        .map {
            // A count of 0 becomes EmptyCart; any other count, e.g. 3, becomes FullCart(3).
            if (it == 0) CartSizeState.EmptyCart else CartSizeState.FullCart(it)
        }.asKotlinLiveData()

    /**
     * Stays Closed until checkStoreState is first called.
     */
    private val _storeState = MutableStateFlow<StoreState>(StoreState.Closed)
    val storeState: KotlinLiveData<StoreState> = _storeState.asKotlinLiveData()

    /**
     * Holds the running favourite request so favouriteStore can ignore repeated taps while it is
     * active.
     */
    var favouriteJob: Job? = null

    /**
     * Starts as an empty list, so lookups by store number before the first real emission find
     * nothing and return early. The upstream runs only while collected, which viewState does when
     * it is observed.
     */
    private val nearbyStores = getNearbyStoresUseCase.invoke(Unit)
        .stateIn(kmmViewModelScope, SharingStarted.WhileSubscribed(), NearbyStores(emptyList(), StoresUpdateInfo(Clock.System.now(), LatLngDTO())))

    private val selectedTravelType = MutableStateFlow(TravelType.DRIVE)

    /**
     * Recomputes on every change of travel type or selected store. If the store has no time for
     * the chosen type, a request is made and an empty string is emitted; a later selectedStore
     * emission that carries the time then produces it.
     */
    val travelTimesForCurrentStore: KotlinLiveData<String> = selectedTravelType.combine(selectedStore) { travelType, store ->
        val travelTime = store.nearbyStore?.travelTime?.get(travelType)?.takeNotEmpty()

        // No known travel time: request it and emit an empty value
        if (travelTime == null) getTravelTimeUseCase.invoke(travelType)
        travelTime ?: ""
    }
        .catchError()
        .flowOn(Dispatchers.Default)
        .asKotlinLiveData()

    private val sheetState = MutableStateFlow(SheetState.VIEW_LIST)

    /**
     * Any of the five inputs emitting rebuilds the whole state; each store's view data is built
     * against the selected store's number, or null when no store is chosen.
     */
    override val viewState =
        combine(isLoading, errors, nearbyStores, selectedStore, sheetState) { isLoading, errors, nearbyStores, selectedStore, sheetState ->
            PickStoreViewState(
                isLoading,
                errors,
                nearbyStores.stores.map { it.toViewData(selectedStore.nearbyStore?.storeNumber) },
                selectedStore,
                sheetState
            )
        }.asKotlinLiveData()

    fun selectShop(store: NearbyStoreViewData) {
        launch {
            // An unknown store number ends the coroutine without changing the selection.
            val storeNew: NearbyStore = nearbyStores.value.stores.firstOrNull { it.storeNumber == store.storeNumber } ?: return@launch

            val newStoreSelected = SelectedStore(
                state = StoreSelectionState.SELECTED,
                nearbyStore = storeNew
            )

            setNewSelectedStoreUseCase(newStoreSelected)
        }
    }

    fun isStoreConfirmed(): Boolean = selectedStore.value.state == StoreSelectionState.CONFIRMED

    fun confirmStore() {
        launch {
            // The sheet is collapsed first, even when no store is selected, in which case nothing
            // else happens.
            hideList()
            val store = selectedStore.value

            store.nearbyStore?.let { _nearbyStore ->
                val confirmedStore = store.copy(state = StoreSelectionState.CONFIRMED)

                setNewSelectedStoreUseCase.invoke(confirmedStore)

                analyticsHelper.logEvent(
                    AnalyticsEvent.Stores.TapConfirmStore,
                    listOf(AnalyticsParams.STORE_NAME.param to (confirmedStore.nearbyStore?.name ?: ""))
                )
            }
        }
    }

    fun checkStoreState(store: NearbyStoreViewData) {
        launch {
            // Open takes precedence over mopState; otherwise only CLOSED maps to Closed and every
            // other mopState to NotAvailable.
            _storeState.value = if (store.isOpenForOrdering) {
                StoreState.Open(store)
            } else {
                when (store.mopState) {
                    NearbyStore.MopState.CLOSED -> StoreState.Closed
                    else                        -> StoreState.NotAvailable
                }
            }
        }
    }

    fun getTravelTime(travelType: TravelType) {
        launch {
            // A new type re-triggers travelTimesForCurrentStore; emitting the type already held is
            // ignored by MutableStateFlow, so nothing is recomputed.
            selectedTravelType.emit(travelType)
        }
    }

    fun favouriteStore(store: NearbyStoreViewData) {
        // Taps that arrive while a favourite request is still running are dropped, not queued.
        if (favouriteJob?.isActive == true) return else {
            favouriteJob = launch {
                val storeNew: NearbyStore = nearbyStores.value.stores.firstOrNull { it.storeNumber == store.storeNumber } ?: return@launch

                favouriteStoreUseCase(storeNew)
            }
        }
    }

    /**
     * LIST and VIEW_LIST reach the screen through the sheetState input of viewState.
     */
    fun showList() = kotlin.run { sheetState.value = SheetState.LIST }

    fun hideList() = kotlin.run { sheetState.value = SheetState.VIEW_LIST }
}
