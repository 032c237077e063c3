/*
 * Exercises the stores module through its repository, its use cases and the view models bound in
 * Koin under qualifiers. Every test gets a fresh KmmTestHost, and both the host and Koin are
 * closed after it. The nearby() helper waits for the first non-empty nearby list, so tests that
 * select a store or open details run against loaded stores. View model results are read by waiting
 * on their state with host.await until a predicate holds. Use cases are built directly over the
 * current repository rather than taken from Koin.
 */
package com.jaldara.emea.stores_kmm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.jaldara.emea.KmmTestHost
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.usecases.GetStoreByNumberUseCase
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.base_kmm.data.vo.NearbyStores
import com.jaldara.emea.base_kmm.data.vo.TravelType
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore
import com.jaldara.emea.stores_kmm.data.vo.StoreSelectionState
import com.jaldara.emea.stores_kmm.di.storesKmmModule
import com.jaldara.emea.stores_kmm.usecases.GetNearbyStoresUseCase
import com.jaldara.emea.stores_kmm.usecases.GetTravelTimeUseCase
import com.jaldara.emea.stores_kmm.usecases.RefreshCurrentlySelectedStoreUseCase
import com.jaldara.emea.stores_kmm.usecases.SetNewSelectedStoreUseCase
import com.jaldara.emea.stores_kmm.viewmodels.StoreDetailsViewModel
import com.jaldara.emea.stores_kmm.viewmodels.StoreFilterViewModel
import com.jaldara.emea.stores_kmm.viewmodels.StoresViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The stores jobs through storesKmmModule's repository, use cases and view models, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoresKmmTest {
    private lateinit var host: KmmTestHost
    /**
     * A getter rather than a stored value, so every read asks the current test's host, which setUp
     * replaces.
     */
    private val repository get() = host.koin.get<StoresRepository>()

    @Before
    fun setUp() {
        host = KmmTestHost(storesKmmModule)
    }

    @After
    fun tearDown() {
        host.close()
        stopKoin()
    }

    private fun nearby(): NearbyStores = runBlocking {
        // first with a predicate skips the empty emissions; withTimeout throws after 10,000 ms if
        // no stores arrive.
        withTimeout(10_000) { GetNearbyStoresUseCase(host.koin.get())(Unit).first { it.stores.isNotEmpty() } }
    }

    @Test
    fun storesNearTheUserComeOpenForOrderingFirstThenByDistance() {
        val stores = nearby().stores
        assertEquals(setOf("1001-1", "1002-1", "1003-1"), stores.map { it.storeNumber }.toSet())
        // partition keeps list order, so open + closed equals stores only when every open store
        // comes before every closed one.
        val (open, closed) = stores.partition { it.isOpenForOrdering }
        assertEquals(open + closed, stores)
        // Each group must already be in ascending distance order.
        listOf(open, closed).forEach { group -> assertEquals(group.sortedBy { it.distance }, group) }
        // Castellana 85 has no order-ahead feature, and lies about 3.6 km north of the user
        assertEquals(NearbyStore.MopState.CLOSED, stores.single { it.storeNumber == "1003-1" }.mopState)
        // The tolerance accepts 3.4 to 3.8 km; !! fails if no distance was computed.
        assertEquals(3.6f, stores.single { it.storeNumber == "1003-1" }.distance!!, 0.2f)
    }

    @Test
    fun searchingAPlaceMovesTheMapAndListsTheStoresThere() {
        // No store picked for the user, so nothing recentres the map on one; it first settles on the user
        nearby()
        // Selection NONE with no store.
        runBlocking { SetNewSelectedStoreUseCase(repository)(SelectedStore(StoreSelectionState.NONE, null)) }
        val viewModel = host.koin.get<() -> StoresViewModel>(KMMDiConstants.VM_STORES)()
        viewModel.setIfMOP(false)
        // Waits for the list around the user first, so the later match can only come from the
        // moved map.
        host.await(viewModel.viewState) { it.stores.isNotEmpty() }
        viewModel.setMapLocation(BARCELONA)
        // The wait ends once 2001-1 appears; the assertion then requires it to be the only store,
        // so none of the Madrid stores remain.
        val state = host.await(viewModel.viewState) { s -> s.stores.any { it.storeNumber == "2001-1" } }
        assertEquals(listOf("2001-1"), state.stores.map { it.storeNumber })
        // Distances stay measured from the user in Madrid, about 505 km away
        assertEquals(505f, state.stores.single().distance!!, 5f)
    }

    @Test
    fun filtersComeFromTheServerAndKeepStoresWithEveryChosenFeature() {
        val filterViewModel = host.koin.get<() -> StoreFilterViewModel>(KMMDiConstants.VM_STORE_FILTER)()
        filterViewModel.fetchStoreFeatures()
        // storeFilters is a pair whose second part holds the features; the wait skips the state
        // before the fetch returns.
        val features = host.await(filterViewModel.storeFilters) { it.second.isNotEmpty() }.second
        assertEquals(listOf("XO", "WF", "TE", "AC"), features.map { it.code })

        // The filter is set before the stores view model is built, and the wait below requires
        // appliedFilters to be exactly ["TE"].
        filterViewModel.setStoreFilters(listOf("TE"))
        val viewModel = host.koin.get<() -> StoresViewModel>(KMMDiConstants.VM_STORES)()
        viewModel.setIfMOP(false)
        val state = host.await(viewModel.viewState) { it.appliedFilters == listOf("TE") && it.stores.isNotEmpty() }
        // Of the nearby stores, only 1003-1 has the TE feature.
        assertEquals(listOf("1003-1"), state.stores.map { it.storeNumber })
    }

    @Test
    fun leavingTheStoresScreenClearsTheOrderingFilters() {
        // The stores screen's view model lives in its activity's store and is cleared when the activity ends
        val store = ViewModelStore()
        // Building the view model through a ViewModelProvider on its own store ties it to that
        // store, so clear() runs its onCleared.
        val viewModel = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                host.koin.get<() -> StoresViewModel>(KMMDiConstants.VM_STORES)() as T
        })[StoresViewModel::class.java]
        viewModel.setIfMOP(true)
        // setIfMOP(true) applies the XO and OPEN_NOW filters; waiting for them makes sure they
        // were set before the clear.
        host.await(viewModel.viewState) { it.appliedFilters == listOf("XO", "OPEN_NOW") }
        store.clear()
        // Once the store is cleared, the repository's selected filters must be empty.
        assertEquals(emptyList<String>(), repository.selectedStoreFilters.value)
    }

    @Test
    fun storeDetailsAndFavouriteToggle() {
        // The details open from the nearby list once it has loaded (a list still loading comes back with the
        // favourites it read before the tap)
        nearby()
        val viewModel = host.koin.get<() -> StoreDetailsViewModel>(KMMDiConstants.VM_STORE_DETAILS)()
        // Called after nearby() has returned a loaded list.
        viewModel.fetchStoreDetails("1002-1")
        // Without a predicate, the first value the details emit is taken.
        val store = host.await(viewModel.storeDetails)
        assertEquals("Puerta del Sol 5", store.name)
        assertEquals(listOf("XO", "WF"), store.features.map { it.code })
        assertFalse(store.isFavourite)

        viewModel.favouriteStore()
        assertTrue(host.await(viewModel.storeDetails) { it.isFavourite }.isFavourite)
        // The user's favourites hold the store as number 1002 with its name.
        assertEquals(mapOf(1002 to "Puerta del Sol 5"), host.user.favouriteStores.toMap())

        // The store read again for the details screen is a favourite now
        val again = runBlocking { host.koin.get<GetStoreByNumberUseCase>()(Pair("1002-1", true)) }
        // !! fails if the use case finds no store for 1002-1.
        assertTrue(again!!.isFavourite)
    }

    @Test
    fun travelTimeToTheConfirmedStoreComesFromTheMapsCall() = runBlocking {
        val store = nearby().stores.first { it.storeNumber == "1001-1" }
        // The store must be confirmed before the travel-time use case runs, since that use case
        // reads the confirmed store.
        SetNewSelectedStoreUseCase(repository)(SelectedStore(StoreSelectionState.CONFIRMED, store))
        GetTravelTimeUseCase(repository)(TravelType.WALK)
        val confirmed = repository.selectedStore.value.confirmedStore!!
        // The message prints the whole travel-time map on failure; a walk time must read like "12
        // min".
        assertTrue("${confirmed.travelTime}", confirmed.travelTime[TravelType.WALK]!!.matches(Regex("\\d+ min")))
        // Checks the server's call log for the distance-matrix request.
        assertTrue(host.server.calls.any { it.startsWith("GET maps/api/distancematrix/json") })
    }

    @Test
    fun aConfirmedStoreThatStopsTakingOrdersIsUnselected() = runBlocking {
        // Store 1003-1 is the one the first test finds CLOSED for ordering.
        val castellana = nearby().stores.first { it.storeNumber == "1003-1" }
        SetNewSelectedStoreUseCase(repository)(SelectedStore(StoreSelectionState.CONFIRMED, castellana))
        // The refresh reads the confirmed store again and, since it is not open for ordering, sets
        // the selection back to NONE with no store.
        RefreshCurrentlySelectedStoreUseCase(repository)(Unit)
        assertEquals(SelectedStore(StoreSelectionState.NONE, null), repository.getCurrentlySelectedStore())
    }

    private companion object {
        /**
         * A point in Barcelona, about 505 km from the user's location, where the map search looks
         * for stores.
         */
        val BARCELONA = LatLngDTO(41.3890, 2.1670)
    }
}
