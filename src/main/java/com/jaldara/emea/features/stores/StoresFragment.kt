/*
 * Store-locator screen that combines a map, driven by MapsManager, with bottom sheets listing
 * nearby and favourite stores, all fed from the shared StoresViewModel. The map is built in
 * observeData, and the view-state observer is attached only once the map is ready; each state then
 * redraws markers, the active sheet, the filter label and the selected store's buttons. User
 * actions on the map, list, toolbar and dialogs go to the view model, whose next state updates the
 * view. In ordering mode (map_type 2), leaving requires a confirmed store, and confirming either
 * switches a MainHost to its order tab or finishes the activity with RESULT_OK.
 */
package com.jaldara.emea.features.stores

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.databinding.FragmentStoresBinding
import com.jaldara.emea.features.main.MainHost
import com.jaldara.emea.features.stores.bottomsheets.BaseBottomSheet
import com.jaldara.emea.features.stores.bottomsheets.StoreListBottomSheet
import com.jaldara.emea.features.stores.bottomsheets.ViewStoreListBottomSheet
import com.jaldara.emea.features.stores.filter.FilterDialog
import com.jaldara.emea.features.stores.listeners.StoreSelectionListener
import com.jaldara.emea.features.stores.mapsearch.ui.MapSearchDialog
import com.jaldara.emea.features.stores.mapsearch.ui.MapSearchResultListener
import com.jaldara.emea.features.stores.storedetails.StoreDetailActivity
import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData
import com.jaldara.emea.stores_kmm.viewmodels.SheetState
import com.jaldara.emea.stores_kmm.viewmodels.StoresViewModel
import com.jaldara.emea.ui.activities.BaseActivity
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.jaldara.emea.ui.fragments.GuestFragment
import com.jaldara.emea.ui.widgets.bottomsheets.BottomSheetGroup
import com.jaldara.emea.utils.MapsUtils
import com.jaldara.emea.utils.PermissionHelper
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.setLightStatusBar
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.showIf
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The tab listener and setTabLayoutTabs compare against these same literal strings.
 */
private const val FAVOURITES_TAB_TAG = "favourites"
private const val NEARBY_TAB_TAG = "nearby"

/**
 * isMOP and getInstanceForMOP use the literals 2 and "map_type", the same values as these
 * constants.
 */
private const val MOP_MAP = 2
private const val MAP_TYPE = "map_type"

class StoresFragment : GuestFragment<MapHost>(),
    Toolbar.OnMenuItemClickListener {

    /**
     * Builds a fresh fragment and does not use the receiver, so it is called on a throwaway
     * StoresFragment().
     */
    fun getInstanceForMOP(): StoresFragment = StoresFragment().apply {
        arguments = bundleOf("map_type" to 2)
    }

    /**
     * False when arguments are null or hold no map_type, since getInt then returns 0.
     */
    private fun isMOP() = arguments?.getInt("map_type") == 2

    /**
     * Scoped to the activity, so the state outlives this fragment's view.
     */
    override val viewModel: StoresViewModel by activityViewModel()
    override val layoutRes = com.jaldara.emea.R.layout.fragment_stores
    val binding by viewBindingFragment<FragmentStoresBinding>()
    private val permissionHelper: PermissionHelper by inject()

    private lateinit var mapsManager: MapsManager


    private val marketConfiguration: MarketConfiguration by inject()


    private var storeListBottomSheet: StoreListBottomSheet? = null

    /**
     * Holds the three sheets keyed by SheetState; activateSheet switches between them.
     */
    private val bottomSheetGroup = BottomSheetGroup<SheetState>()

    override fun observeData() {
        super.observeData()
        // The init listener calls getMapAsync a second time; MapsManager has already stored its
        // map by then, so the observer below can call its public methods.
        initMapsManager {
            binding.mapView.getMapAsync {
                viewModel.viewState.observe(viewLifecycleOwner, Observer { state ->
                    activateSheet(state.bottomSheetState)
                    // When forceUserLocation yields a location, the camera jumps there at zoom 15.
                    state.forceUserLocation.getValue()?.let { location ->
                        mapsManager.navigateToLocation(location, 15f)
                    }

                    setStores(state.stores)

                    updateFilterButton(state.appliedFilters)

                    // Marker icons change only for a non-null selection, so clearing the selection
                    // leaves the last selected pin as it is.
                    state.selectedStore?.let {
                        mapsManager.selectStore(it.storeNumber)
                    }

                    setSelectedStoreClicks(state.selectedStore)
                })
                // Called only after the observer is registered.
                viewModel.setIfMOP(isMOP())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // MapView needs its lifecycle forwarded: onCreate gets the saved state here, and the other
        // calls are forwarded in the matching fragment callbacks below.
        binding.mapView.onCreate(savedInstanceState)
        initCustomToolbar()
        // initBottomSheets runs before setTabLayoutTabs, which shows the list sheet root again
        // even where the ordering branch hid it.
        initBottomSheets()
        setTabLayoutTabs()
    }

    private fun initBottomSheets() {
        binding.bottomSheetList.tabs.show()
        setTabLayoutChangeListener()

        // The sheet type follows the market's ordering support, not isMOP(), and the tab listener
        // and setStores cast according to the same flag.
        if (marketConfiguration.supportsMobileOrderAndPay) {
            storeListBottomSheet = MOPStoreListBottomSheet(
                view = binding.bottomSheetList.root,
                storeSelectionListener = ::onMOPListStoreSelected,
                storeInfoListener = ::onInfoButtonClick,
                storeFavouriteListener = ::onFavouriteButtonClick,
                storeConfirmationListener = ::onStoreConfirmed
            )
            binding.bottomSheetList.root.hide()
            binding.bottomSheetList.openMap.hide()

            // The confirm button starts hidden and disabled until setSelectedStoreClicks enables
            // it for a store that accepts orders.
            binding.bottomSheetList.confirmStore.hide()
            binding.bottomSheetList.confirmStore.isEnabled = false
            binding.bottomSheetList.confirmStore.setText(com.jaldara.emea.R.string.Stores_Selection_OrderHere_Label)
        } else {
            storeListBottomSheet = StoreListBottomSheet(
                view = binding.bottomSheetList.root,
                storeSelectionListener = ::onListStoreSelected,
                storeInfoListener = ::onInfoButtonClick,
                storeFavouriteListener = ::onFavouriteButtonClick,
                false
            )
        }

        // Applied again on every emission of the market's favourites flag.
        getFavoriteStoresFlag {
            storeListBottomSheet?.setSupportsFavoriteStores(it)
        }

        val viewStoreListSheet = ViewStoreListBottomSheet(
            view = binding.bottomsheetViewStoresList.root,
            openStoreListListener = { viewModel.showList() }
        )

        // The list sheet can be hidden, while the no-stores and view-list sheets cannot.
        storeListBottomSheet?.let { bottomSheet ->
            bottomSheetGroup.addSheet(
                sheetId = SheetState.LIST,
                sheetProvider = bottomSheet,
                isHideable = true
            )
        }

        bottomSheetGroup.addSheet(
            sheetId = SheetState.NO_STORES,
                sheetProvider = BaseBottomSheet(binding.bottomSheetNoStoresFound.root),
                isHideable = false
            )
        bottomSheetGroup.addSheet(
            sheetId = SheetState.VIEW_LIST,
            sheetProvider = viewStoreListSheet,
            isHideable = false
        )
        // Each time the list sheet reaches STATE_HIDDEN the view model is told through hideList;
        // isOneShot false keeps the action for later occurrences.
        bottomSheetGroup.addAction(
            sheetId = SheetState.LIST,
            behaviorState = BottomSheetBehavior.STATE_HIDDEN,
            isOneShot = false
        ) { _, _ ->
            viewModel.hideList()
        }

        // Requests the user's position once all sheets are registered.
        viewModel.updateUserLocation()
    }

    private fun initMapsManager(mapInitialisationListener: MapsManager.MapInitialisationListener) {
        // supportsMop comes from isMOP(), so marker dots reflect ordering availability only in
        // ordering mode.
        mapsManager = MapsManager(
            context = requireContext(),
            mapView = binding.mapView,
            locationButton = binding.locationButton,
            supportsMop = isMOP(),
            permissionHelper = permissionHelper,
            mapInitialisationListener = mapInitialisationListener
        )
        mapsManager.storeSelectionListener = StoreSelectionListener { onMapStoreSelected(it) }
        // Camera reports below zoom 9 are dropped in onCameraChange.
        mapsManager.cameraChangeListener = MapsManager.CameraChangeListener { latLng, zoomLevel ->
            latLng?.let {
                onCameraChange(it, zoomLevel)
            }
        }
        // Logs the tap, then has the view model re-centre on the user.
        mapsManager.myLocationClickListener = MapsManager.MyLocationClickListener {
            viewModel.logAnalyticsEvent(AnalyticsEvent.Stores.TapCurrentLocation, null)
            viewModel.resetToUserLocation()
        }
    }

    /**
     * Runs on every view-state update. With a store, the directions button opens an ACTION_VIEW
     * intent for a maps URI built from the store's coordinates and name, and the confirm button is
     * shown and enabled only when the store is open for ordering (null counts as false) and the
     * market supports ordering. Without a store, both buttons are hidden.
     */
    internal fun setSelectedStoreClicks(store: NearbyStoreViewData?) {
        if (store != null) {
            binding.directionsButton.show()
            binding.directionsButton.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(MapsUtils.getMapsUri(
                    latitude = store.latLng.latitude,
                    longitude = store.latLng.longitude,
                    storeName = store.name
                ))))
            }
            if (store.isOpenForOrdering.orFalse() && marketConfiguration.supportsMobileOrderAndPay) {
                (storeListBottomSheet as? MOPStoreListBottomSheet)?.showConfirmButton(true)
                binding.bottomSheetList.confirmStore.show()
                binding.bottomSheetList.confirmStore.isEnabled = true
            } else {
                binding.bottomSheetList.confirmStore.hide()
                binding.bottomSheetList.confirmStore.isEnabled = false
            }
        } else {
            binding.directionsButton.hide()
            (storeListBottomSheet as? MOPStoreListBottomSheet)?.showConfirmButton(false)
            binding.bottomSheetList.confirmStore.hide()
            binding.bottomSheetList.confirmStore.isEnabled = false
        }
    }

    /**
     * After the view model records the confirmation, a MainHost switches to its order tab;
     * otherwise, in ordering mode, the fragment's own arguments go back as the RESULT_OK extras,
     * which StoresActivityContract returns as the result Bundle. In any other case the screen
     * stays open.
     */
    internal fun onStoreConfirmed() {
        viewModel.confirmStore()
        if (host is MainHost) {
            (host as MainHost).goOrderTab()
        } else if (isMOP()) {
            val intent = Intent()
            intent.putExtras(requireArguments())
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }
    }

    /**
     * The when has to cover every SheetState, so a new state needs a branch here. The anchor
     * change is posted so it lands after the current layout pass, and the map's bottom padding is
     * set to the sheet's peek height so the map treats that strip as covered.
     */
    internal fun activateSheet(sheetId: SheetState) {
        bottomSheetGroup.activateSheet(sheetId)

        val id = when (sheetId) {
            SheetState.LIST -> binding.bottomSheetList.root.id
            SheetState.NO_STORES -> binding.bottomSheetNoStoresFound.root.id
            SheetState.VIEW_LIST -> binding.bottomsheetViewStoresList.root.id
        }

        val locationButtonContainer = binding.locationButtonContainer
        locationButtonContainer.post {
            locationButtonContainer.layoutParams = (locationButtonContainer.layoutParams as CoordinatorLayout.LayoutParams).apply {
                anchorId = id
            }
        }

        mapsManager.setMapBottomPadding(bottomSheetGroup.getBottomSheetPeekHeight(sheetId))
    }

    private fun setTabLayoutChangeListener() {

        binding.bottomSheetList.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a String tag, or selections made before the list sheet exists, are
                // ignored.
                if (tab.tag is String && storeListBottomSheet != null) {

                    val tabTag = tab.tag as String

                    if (tabTag == "nearby") {

                        // Nearby shows every store; in the ordering branch, the confirm button
                        // follows whether the refiltered list still holds the selected orderable
                        // store.
                        if (marketConfiguration.supportsMobileOrderAndPay) {
                            val newListAdapter = (storeListBottomSheet as MOPStoreListBottomSheet)
                                .storeAdapter
                                .setNewFilter { _ -> true }
                            (storeListBottomSheet as MOPStoreListBottomSheet).showConfirmButton(newListAdapter.hasMOPSelectedStore)
                        } else {
                            (storeListBottomSheet as StoreListBottomSheet).storeAdapter
                                .setNewFilter { true }
                        }

                        // The empty-favourites message applies only to the favourites tab.
                        binding.bottomSheetList.emptyFavourite.hide()

                    } else if (tabTag == "favourites") {
                        // Favourites keeps only stores flagged isFavourite, and the empty message
                        // shows when none remain.
                        val newListAdapter = if (marketConfiguration.supportsMobileOrderAndPay) {
                            val newListAdapter = (storeListBottomSheet as MOPStoreListBottomSheet)
                                .storeAdapter
                                .setNewFilter { store -> store.isFavourite }
                            (storeListBottomSheet as MOPStoreListBottomSheet).showConfirmButton(newListAdapter.hasMOPSelectedStore)

                            newListAdapter
                        } else {
                            (storeListBottomSheet as StoreListBottomSheet).storeAdapter
                                .setNewFilter { store -> store.isFavourite }
                        }

                        binding.bottomSheetList.emptyFavourite.showIf { newListAdapter.isEmpty }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    /**
     * The back arrow appears only in ordering mode and goes through onBackPressed, so the
     * store-confirmation check applies to it too.
     */
    private fun initCustomToolbar() {
        binding.buttonFilter.setOnClickListener { openFilterDialog() }
        binding.toolbar.setOnMenuItemClickListener(this)
        binding.toolbar.inflateMenu(com.jaldara.emea.R.menu.search_menu)

        if(isMOP()){
            binding.toolbar.navigationIcon =
                context?.let { ContextCompat.getDrawable(it, com.jaldara.emea.R.drawable.ic_left_dark_android) }
            binding.toolbar.setNavigationOnClickListener(){
               onBackPressed()
            }
        }
    }

    private fun openSearchDialog() {
        viewModel.logAnalyticsEvent(AnalyticsEvent.Stores.TapStoreSearch, null)
        MapSearchDialog.newInstance().show(childFragmentManager, MapSearchDialog.TAG)
    }

    private fun openFilterDialog() {
        viewModel.logAnalyticsEvent(AnalyticsEvent.Stores.TapStoreFilter, null)
        FilterDialog.newInstance().show(childFragmentManager, FilterDialog.TAG)
    }

    /**
     * Example: zoom 8.5 leaves the view model's map location unchanged, while zoom 9 or more
     * updates it.
     */
    private fun onCameraChange(latLng: LatLngDTO, zoomLevel: Float) {
        if (zoomLevel >= 9.0) {
            viewModel.setMapLocation(latLng)
        }
    }

    /**
     * Returns early until initBottomSheets has created the list sheet. Markers and list get the
     * same stores, and the tab position (0 for nearby, 1 for favourites, the order
     * setTabLayoutTabs adds them) decides how the empty message and confirm button follow the
     * returned adapter.
     */
    internal fun setStores(storeVOs: List<NearbyStoreViewData>) {
        if (storeListBottomSheet == null)
            return

        mapsManager.setStores(storeVOs)
        val adapter = storeListBottomSheet!!.setStores(storeVOs)

        when (binding.bottomSheetList.tabs.selectedTabPosition) {

            0 -> {
                binding.bottomSheetList.emptyFavourite.hide()
                if (marketConfiguration.supportsMobileOrderAndPay) {
                    (storeListBottomSheet as? MOPStoreListBottomSheet)?.showConfirmButton(adapter.hasMOPSelectedStore)
                }
            }

            1 -> {
                binding.bottomSheetList.emptyFavourite.showIf { adapter.isEmpty }
                if (marketConfiguration.supportsMobileOrderAndPay) {
                    (storeListBottomSheet as? MOPStoreListBottomSheet)?.showConfirmButton(adapter.hasMOPSelectedStore)
                }
            }

        }

    }

    /**
     * A tap is logged even when no store is attached, but only a non-null store is selected.
     */
    private fun onMapStoreSelected(store: NearbyStoreViewData?) {
        viewModel.logAnalyticsEvent(AnalyticsEvent.Stores.TapStoreMapIcon, null)
        store?.let {
            selectStore(it, true)
        }
    }

    private fun onMOPListStoreSelected(store: NearbyStoreViewData){
        viewModel.selectStore(store)
    }

    private fun onListStoreSelected(store: NearbyStoreViewData) {
        selectStore(store, true)
    }

    private fun selectStore(store: NearbyStoreViewData, scrollToSelection: Boolean) {
        viewModel.selectStore(store)
    }

    /**
     * The store travels under key_storeVO through a Parcelable cast, so the view data has to
     * implement Parcelable.
     */
    private fun onInfoButtonClick(store: NearbyStoreViewData) {
        viewModel.logAnalyticsEvent(AnalyticsEvent.Stores.TapStoreDetail, null)
        val intent = Intent(context, StoreDetailActivity::class.java)
        intent.putExtra("key_storeVO", store as Parcelable)
        startActivity(intent)
    }

    private fun onFavouriteButtonClick(store: NearbyStoreViewData) {
        viewModel.favouriteStore(store)
    }

    /**
     * Tabs are added only when there are none yet, so repeat calls add no duplicates. Nearby is
     * added at once at position 0, and favourites follows at position 1 once the market flag
     * reports true.
     */
    private fun setTabLayoutTabs() {
        binding.bottomSheetList.root.show()
        binding.bottomSheetList.tabs.show()
        binding.bottomSheetList.toolbar.hide()

        if (binding.bottomSheetList.tabs.tabCount == 0) {
            binding.bottomSheetList.tabs.addTab(
                binding.bottomSheetList.tabs.newTab()
                    .setTag(
                        "nearby"
                    ).setText(requireContext().getString(com.jaldara.emea.R.string.Stores_List_Nearby_Title))
            )

            getFavoriteStoresFlag {
                if (it) {
                    binding.bottomSheetList.tabs.addTab(
                        binding.bottomSheetList.tabs.newTab().setTag(
                            "favourites"
                        ).setText(requireContext().getString(com.jaldara.emea.R.string.Order_Tabs_Favourites_Label))
                    )
                }
            }

        }
    }

    /**
     * Example: three applied filters show the active-filter label formatted with "3", and an empty
     * list restores the plain label.
     */
    internal fun updateFilterButton(filters: List<String>) {
        binding.buttonFilter.text = if (filters.isEmpty()) {
            getString(com.jaldara.emea.R.string.Stores_Header_Filter_Label)
        } else {
            getString(
                com.jaldara.emea.R.string.Stores_Header_FilterActive_Label,
                filters.size.toString()
            )
        }
    }

    private fun getFavoriteStoresFlag(block: (Boolean) -> Unit) {
        // Collection runs on the view lifecycle's scope, and the block runs once for every
        // emitted flag value.
        viewLifecycleOwner.lifecycleScope.launch {
            marketConfiguration.supportsFavoriteStores.collectLatest {
                block(it)
            }
        }
    }

    /**
     * The map view is destroyed before super while the binding can still be read, and the sheet
     * group is torn down with it.
     */
    override fun onDestroyView() {
        binding.mapView.onDestroy()
        bottomSheetGroup.destroy()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        activity?.setLightStatusBar()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        // Only MapSearchDialog children get a result listener, set as they attach; the dialog is
        // dismissed before the camera moves to zoom 15.
        if (childFragment is MapSearchDialog) {
            childFragment.setMapSearchResultListener(object : MapSearchResultListener {
                override fun onMapSearchResult(latLng: LatLngDTO) {
                    childFragment.dismiss()

                    viewLifecycleOwner.lifecycleScope.launch {
                        // Wait briefly before moving the camera to the search result
                        delay(100)
                        mapsManager.navigateToLocation(latLng, 15f)
                    }
                }
            })
        }
    }

    /**
     * Always reports the back press as handled. Outside ordering mode, or once the store is
     * confirmed, normal back handling runs and falls through to the activity's dispatcher if super
     * does not consume it; otherwise the confirmation dialog is shown instead of leaving.
     */
    override fun onBackPressed(): Boolean {
        if (!isMOP() || viewModel.isStoreConfirmed()) {
            if (!super.onBackPressed()) {
                activity?.onBackPressedDispatcher?.onBackPressed()
                return true;
            }
        } else {
            showStoreConfirmationDialog()
        }
        return true;
    }

    /**
     * The primary button's listener does nothing, and the secondary one finishes with
     * RESULT_CANCELED, for which StoresActivityContract returns null.
     */
    private fun showStoreConfirmationDialog() {
        (activity as BaseActivity?)!!.showAlertWithListeners(
            AlertDialogModel(
                alertId = com.jaldara.emea.R.id.alert_id_add_to_cart,
                titleId = com.jaldara.emea.R.string.Order_ConfirmStoreAlert_Title,
                messageId = com.jaldara.emea.R.string.Order_ConfirmStoreAlert_Description,
                primaryButtonTextId = com.jaldara.emea.R.string.Order_ConfirmStoreAlert_CTA_Primary_Label,
                secondaryButtonTextId = com.jaldara.emea.R.string.Order_ConfirmStoreAlert_CTA_Secondary_Label
            ),
            primaryButtonClickListener = {

            },
            secondaryButtonClickListener = {
                requireActivity().setResult(Activity.RESULT_CANCELED)
                requireActivity().finish()

            }
        )
    }

    /**
     * Only the search item is handled; other items return false, so the toolbar treats them as
     * unhandled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            com.jaldara.emea.R.id.search -> {
                openSearchDialog()
                true
            }
            else -> false
        }
    }
}
