package com.jaldara.emea.features.stores

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaldara.emea.R
import com.jaldara.emea.features.stores.StoresScreens.context
import com.jaldara.emea.features.stores.StoresScreens.find
import com.jaldara.emea.features.stores.StoresScreens.row
import com.jaldara.emea.features.stores.StoresScreens.rows
import com.jaldara.emea.features.stores.StoresScreens.storeHours
import com.jaldara.emea.features.stores.StoresScreens.texts
import com.jaldara.emea.features.stores.StoresScreens.waitFor
import com.jaldara.emea.features.stores.filter.FilterDialog
import com.jaldara.emea.features.stores.mapsearch.ui.MapSearchDialog
import com.jaldara.emea.features.stores.storedetails.StoreDetailActivity
import com.jaldara.emea.features.stores.storedetails.StoreDetailFragment
import com.jaldara.emea.main.MainActivity
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository
import com.jaldara.emea.stores_kmm.data.vo.StoreSelectionState
import com.jaldara.emea.testing.AppHost
import com.jaldara.emea.testing.KmmTestGraph
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import java.time.Duration

/**
 * The stores jobs from the Stores tab of MainActivity, the app started from its launcher and signed in
 * ([StoresScreens]), against the stand-in server; the map is [ShadowMapView]'s.
 */
@RunWith(RobolectricTestRunner::class)
class StoresJobsTest {
    companion object {
        /**
         * Set once in device and stopped in off, so every test in the class talks to the same
         * server instance.
         */
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun device() {
            server = AppHost.prepare()
        }

        @AfterClass @JvmStatic
        fun off() = server.stop()
    }

    /**
     * Looked up on each access, so it reads the server's current record for the seed customer; the
     * !! fails the test at once if that email is unknown.
     */
    private val user get() = server.state.userByEmail(KmmTestGraph.EMAIL)!!
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        // the app's settings and user data live in Realms
        Assume.assumeFalse(KmmTestGraph.arm)
        AppHost.startProviders()
    }

    @After
    fun tearDown() {
        // close runs inside try so stopKoin still runs when it throws, leaving no Koin graph
        // behind for the next test's setup.
        try {
            AppHost.close()
        } finally {
            stopKoin()
        }
    }

    /**
     * Order matters: the location and permissions, then the stores' hours on the server, are set
     * before the app is started, so the tab opens at that position with those hours. It also keeps
     * MainActivity in main for tests that check the bottom navigation afterwards.
     */
    private fun storesTab(open: Boolean = true, at: android.location.Location = StoresScreens.MADRID): StoresFragment {
        StoresScreens.device(at)
        storeHours(server, open)
        val (activity, tab) = StoresScreens.storesTab()
        main = activity
        return tab
    }

    /**
     * The stores list inside the tab's bottom sheet; every helper and test reads store rows from
     * here.
     */
    private val StoresFragment.list get() = binding.bottomSheetList.storesList

    /**
     * Waits until the shown titles equal names exactly and in order, so a partial or differently
     * sorted list keeps waiting; for example, three names with only two rows laid out times out
     * after waitFor's 20 s.
     */
    private fun StoresFragment.awaitStores(vararg names: String): List<String> {
        waitFor("stores ${names.toList()}") { list.texts(R.id.item_store_title) == names.toList() }
        return list.texts(R.id.item_store_title)
    }

    /**
     * Works the filter dialog as a user would: opens it, waits for its view and for every
     * requested amenity button, taps each one and applies. It then waits for the filter button to
     * show the active count, for example "2" after two labels.
     */
    private fun StoresFragment.applyFilters(vararg labels: String) {
        binding.buttonFilter.performClick()
        waitFor("the filter dialog") { childFragmentManager.findFragmentByTag(FilterDialog.TAG)?.view != null }
        val dialog = childFragmentManager.findFragmentByTag(FilterDialog.TAG)!!
        val amenities = dialog.find(R.id.filters_amenities_content) as RecyclerView
        waitFor("the amenities") { amenities.texts(R.id.button_filter).containsAll(labels.toList()) }
        labels.forEach { amenities.row(R.id.button_filter, it).findViewById<View>(R.id.button_filter).performClick() }
        dialog.find(R.id.button_apply).performClick()
        waitFor("the filters applied") { binding.buttonFilter.text == getString(R.string.Stores_Header_FilterActive_Label, labels.size.toString()) }
    }

    /**
     * performIdentifierAction returns false when nothing handles the search item, which fails the
     * assertion. The returned dialog has only the term typed; callers wait for suggestions or the
     * empty message themselves.
     */
    private fun StoresFragment.search(text: String): MapSearchDialog {
        assertTrue(binding.toolbar.menu.performIdentifierAction(R.id.search, 0))
        waitFor("the search dialog") { childFragmentManager.findFragmentByTag(MapSearchDialog.TAG)?.view != null }
        val dialog = childFragmentManager.findFragmentByTag(MapSearchDialog.TAG) as MapSearchDialog
        dialog.binding.searchTermInput.setText(text)
        return dialog
    }

    /** Searches "Sagrada" and picks its one suggestion, which lists the store near it. */
    private fun StoresFragment.searchSagradaFamilia() {
        val dialog = search("Sagrada")
        waitFor("the suggestions") { dialog.binding.suggestedPlacesList.texts(R.id.item_search_store_title) == listOf("Sagrada Família") }
        // After the wait above the list has exactly one row, so child 0 is the Sagrada Família
        // suggestion.
        dialog.binding.suggestedPlacesList.getChildAt(0).performClick()
        awaitStores("Passeig de Gràcia 11")
    }

    /** Opens the listed store's details and gives their rows once all four are shown. */
    private fun StoresFragment.openDetails(name: String): RecyclerView {
        list.row(R.id.item_store_title, name).findViewById<View>(R.id.button_information).performClick()
        // The info button starts StoreDetailActivity by intent; Robolectric records it as the next
        // started activity and AppHost.start brings it up. single below fails if the activity
        // holds no detail fragment or several.
        val details = AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity) as StoreDetailActivity
        val fragment = details.supportFragmentManager.fragments.filterIsInstance<StoreDetailFragment>().single()
        val rows = fragment.find(R.id.recycler_view) as RecyclerView
        // Rows load asynchronously; the tests index row 2 as the opening hours and row 3 as the
        // amenities once all four are there.
        waitFor("the store's details") { rows.rows().size == 4 }
        return rows
    }

    @Test
    fun storesNearTheUserAreListedByDistance() {
        val tab = storesTab()
        tab.awaitStores("Puerta del Sol 5", "Gran Vía 32", "Castellana 85")
        val distances = tab.list.texts(R.id.item_store_distance)
        // The message shows the distances on failure; the farthest store must be shown in
        // kilometres.
        assertTrue(distances.toString(), distances.all { it.isNotBlank() } && distances.last().contains("km"))
    }

    @Test
    fun searchAPlaceAndSeeTheStoresNearIt() {
        val tab = storesTab()
        tab.awaitStores("Puerta del Sol 5", "Gran Vía 32", "Castellana 85")
        tab.searchSagradaFamilia()
    }

    @Test
    fun filterByAmenity() {
        val tab = storesTab()
        tab.awaitStores("Puerta del Sol 5", "Gran Vía 32", "Castellana 85")
        tab.applyFilters("Terraza")
        tab.awaitStores("Castellana 85")
    }

    @Test
    fun openAStoresDetails() {
        val tab = storesTab()
        tab.awaitStores("Puerta del Sol 5", "Gran Vía 32", "Castellana 85")
        val rows = tab.openDetails("Puerta del Sol 5")
        // Each field appears in only one row, so texts yields a one-element list.
        assertEquals(listOf("Puerta del Sol 5"), rows.texts(R.id.street))
        assertEquals(listOf("+34910000002"), rows.texts(R.id.phone_number))
        // With every store open around the clock, the hours container holds seven child views.
        assertEquals(7, rows.rows()[2].findViewById<android.view.ViewGroup>(R.id.opening_hours_container).childCount)
        val amenities = rows.rows()[3].findViewById<RecyclerView>(R.id.amenities_container)
        assertEquals(listOf(context.getString(R.string.Stores_Amenities_WF_Label)), amenities.texts(R.id.caption))
    }

    @Test
    fun aStoresDetailsNameEachAmenityWithoutItsOwnLabel() {
        val tab = storesTab()
        tab.awaitStores("Puerta del Sol 5", "Gran Vía 32", "Castellana 85")
        tab.searchSagradaFamilia()
        val rows = tab.openDetails("Passeig de Gràcia 11")
        val amenities = rows.rows()[3].findViewById<RecyclerView>(R.id.amenities_container)
        // The expected captions mix a localized label for the first amenity with the server's own
        // names for the other two, in that order.
        assertEquals(listOf(context.getString(R.string.Stores_Amenities_WF_Label), "Terraza", "Acceso adaptado"), amenities.texts(R.id.caption))
    }

    @Test
    fun favouriteAStore() {
        val tab = storesTab()
        tab.awaitStores("Puerta del Sol 5", "Gran Vía 32", "Castellana 85")
        tab.list.row(R.id.item_store_title, "Puerta del Sol 5").findViewById<View>(R.id.image_favourite).performClick()
        // The favourite is checked on the server's record of the user, keyed by store 1002, before
        // switching tabs, so the next tab is read after the save has landed.
        waitFor("the favourite saved") { user.favouriteStores.containsKey(1002) }
        // After tab 1 is selected, only the favourited store is expected in the list.
        tab.binding.bottomSheetList.tabs.getTabAt(1)!!.select()
        tab.awaitStores("Puerta del Sol 5")
    }

    @Test
    fun confirmAStoreForOrdering() {
        val tab = storesTab()
        tab.awaitStores("Puerta del Sol 5", "Gran Vía 32", "Castellana 85")
        tab.list.row(R.id.item_store_title, "Gran Vía 32").performClick()
        // A row tap only checks its radio button; the choice is committed by the confirm button,
        // which must be visible and enabled before the click.
        waitFor("Gran Vía 32 chosen") { tab.list.row(R.id.item_store_title, "Gran Vía 32").findViewById<android.widget.RadioButton>(R.id.selection).isChecked }
        val confirm = tab.binding.bottomSheetList.confirmStore
        waitFor("the confirm button") { confirm.visibility == View.VISIBLE && confirm.isEnabled }
        confirm.performClick()
        // Confirmation is read from the app's StoresRepository through Koin, since it is state
        // rather than a view; the store number must be 1001-1 for Gran Vía 32.
        val selected = GlobalContext.get().get<StoresRepository>().selectedStore
        waitFor("the store confirmed") { selected.value.state == StoreSelectionState.CONFIRMED }
        assertEquals("1001-1", selected.value.nearbyStore?.storeNumber)
        // the app goes on to the Order tab
        assertEquals(R.id.order, main.findViewById<BottomNavigationView>(R.id.bottomTabView).selectedItemId)
    }

    @Test
    fun storesAreSortedByDistanceFromWhereTheUserIs() {
        // Closed stores: none is picked for ordering, so the map stays on the user, by Castellana 85
        val tab = storesTab(open = false, at = StoresScreens.location(40.4470, -3.6925))
        // From these coordinates Castellana 85 is the closest store, so the order is the reverse
        // of the one seen from MADRID.
        tab.awaitStores("Castellana 85", "Gran Vía 32", "Puerta del Sol 5")
    }

    @Test
    fun filtersCombinedKeepOnlyStoresWithEveryOne() {
        val tab = storesTab()
        tab.awaitStores("Puerta del Sol 5", "Gran Vía 32", "Castellana 85")
        // Only Gran Vía 32 has both amenities, so combined filters keep stores that have all of
        // them, not any of them.
        tab.applyFilters(context.getString(R.string.Stores_Amenities_XO_Label), "Acceso adaptado")
        tab.awaitStores("Gran Vía 32")
    }

    @Test
    fun aSearchWithNoResultSaysSoAndKeepsTheList() {
        val tab = storesTab()
        tab.awaitStores("Puerta del Sol 5", "Gran Vía 32", "Castellana 85")
        val dialog = tab.search("Xyzzy")
        // The server-call check rules out an empty message shown before any query was sent; the
        // suggestions list must also be gone.
        waitFor("no suggestions") { dialog.binding.noSuggestionsFoundText.visibility == View.VISIBLE && server.calls.any { it.contains("places/autocomplete") } }
        assertEquals(View.GONE, dialog.binding.suggestedPlacesList.visibility)
        dialog.dismiss()
        // Dismissing the dialog leaves the three stores listed in their earlier order.
        tab.awaitStores("Puerta del Sol 5", "Gran Vía 32", "Castellana 85")
    }

    @Test
    fun aSearchClosedAtOnceLeavesTheStoresTab() {
        val tab = storesTab()
        tab.awaitStores("Puerta del Sol 5", "Gran Vía 32", "Castellana 85")
        // closed before the keyboard's 200 ms delay has passed
        tab.search("").dismiss()
        // 300 ms of main-looper time lets any work delayed by 200 ms fire after the dialog is
        // gone, which is the case this test covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        tab.awaitStores("Puerta del Sol 5", "Gran Vía 32", "Castellana 85")
    }
}
