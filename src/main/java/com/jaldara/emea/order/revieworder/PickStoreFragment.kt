/*
 * A base fragment that attaches a store-picker footer to its host and keeps it in sync with
 * PickStoreViewModel. The footer holds a full store-list sheet and a compact bar showing the
 * chosen store and the cart. The view model's viewState chooses the active sheet, fills the list
 * and sets the store title. Cart-size and store-availability updates drive the bag icon and
 * alerts, and OrderViewModel's cart results drive snackbars, alerts and telemetry. onViewCreated
 * builds the sheet group and registers activity launchers; onDestroyView destroys the group and
 * detaches the footer.
 */
package com.jaldara.emea.order.revieworder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.data.vo.TravelType
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.databinding.MopBottomShopBarBinding
import com.jaldara.emea.databinding.MopBottomShopCoordinatorBinding
import com.jaldara.emea.databinding.MopBottomsheetStorelistBinding
import com.jaldara.emea.databinding.MopEmptyPlaceholderBinding
import com.jaldara.emea.features.main.MainHost
import com.jaldara.emea.features.stores.MOPStoreListBottomSheet
import com.jaldara.emea.features.stores.StoresActivity
import com.jaldara.emea.features.stores.bottomsheets.MOPViewStoreListBottomSheet
import com.jaldara.emea.features.stores.listeners.OpenStoreListListener
import com.jaldara.emea.features.stores.storedetails.StoreDetailActivity
import com.jaldara.emea.order.OrderFragment
import com.jaldara.emea.order.productdetail.presentation.contracts.ProductDetailActivityContract
import com.jaldara.emea.order.revieworder.resultContract.ReviewOrderResultContract
import com.jaldara.emea.order.search.MenuSearchFragment
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCaseParams
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCaseResult
import com.jaldara.emea.order_kmm.viewmodels.CartSizeState
import com.jaldara.emea.order_kmm.viewmodels.OrderViewModel
import com.jaldara.emea.order_kmm.viewmodels.PickStoreViewModel
import com.jaldara.emea.order_kmm.viewmodels.StoreState
import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore
import com.jaldara.emea.stores_kmm.data.vo.StoreSelectionState
import com.jaldara.emea.stores_kmm.viewmodels.SheetState
import com.jaldara.emea.ui.ActivityContractFactory
import com.jaldara.emea.ui.activities.BaseActivity
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.jaldara.emea.ui.fragments.FooterHost
import com.jaldara.emea.ui.fragments.GuestFragment
import com.jaldara.emea.ui.fragments.Host
import com.jaldara.emea.ui.widgets.bottomsheets.BottomSheetGroup
import com.jaldara.emea.ui.widgets.bottomsheets.BottomSheetProvider
import com.jaldara.emea.utils.extensions.clearBackStack
import com.jaldara.emea.utils.extensions.hideInvisible
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.showIfOrInvisible
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class PickStoreFragment<T : Host> : GuestFragment<T>(), KoinComponent {
    /**
     * Holds the LIST and VIEW_LIST sheets. It is created in onViewCreated and destroyed and nulled
     * in onDestroyView, so every ?. call outside that window does nothing.
     */
    private var _bottomSheetGroup: BottomSheetGroup<SheetId>? = null

    /**
     * The list sheet, assigned in addListSheet. Tab selection uses it to filter the adapter, and
     * onStoresFiltered uses it to set the stores; tab handling does nothing while it is null.
     */
    internal var _storeListBottomSheet: MOPStoreListBottomSheet? = null

    private var viewStoreListBottomSheet: BottomSheetProvider? = null
    /**
     * The footer root, set in onCreateView. It is handed to a FooterHost on each resume and
     * removed from it in onDestroyView.
     */
    var bottomBar: CoordinatorLayout? = null
    /**
     * Shown while the full list is active and hidden while the bar is active. Tapping it closes
     * the list as a manual close.
     */
    var shadow: View? = null

    /**
     * Inflated lazily on first access. The three bindings below bind views found inside this root,
     * so they all depend on this single inflation.
     */
    protected val bottomBinding by viewBindingFragment { MopBottomShopCoordinatorBinding.inflate(layoutInflater) }
    protected val emptyBinding by viewBindingFragment { MopEmptyPlaceholderBinding.bind(bottomBinding.root.findViewById(R.id.viewStoresEmpty)) }
    protected val storeListBinding by viewBindingFragment { MopBottomsheetStorelistBinding.bind(bottomBinding.root.findViewById(R.id.mop_bottom_sheet_list)) }
    protected val storesBottomSheetBinding by viewBindingFragment { MopBottomShopBarBinding.bind(bottomBinding.root.findViewById(R.id.viewStoresListBottomSheetView)) }
    /**
     * Obtained with activityViewModel, so it is scoped to the activity rather than to this
     * fragment.
     */
    protected val storeViewModel: PickStoreViewModel by activityViewModel()

    private val orderViewModel: OrderViewModel by activityViewModel()

    private val marketConfiguration: MarketConfiguration by inject()

    private val telemetryClient: TelemetryClient by inject(KMMDiConstants.TELEMETRY_CLIENT)

    /**
     * Registered in onViewCreated and null before then, so openCart launches nothing if it is
     * called earlier.
     */
    private var reviewOrderLauncher: ActivityResultLauncher<Unit>? = null

    /**
     * Both launchers are registered in onViewCreated and are protected so that subclasses can
     * launch them.
     */
    protected var productDetailsActivityLauncher: ActivityResultLauncher<Bundle>? = null
    protected var storeActivityLauncher: ActivityResultLauncher<Bundle?>? = null

    /**
     * Each observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed.
     */
    override fun observeData() {
        super.observeData()
        // Each view state first refreshes the store list and the selected-store title, then
        // switches sheets. LIST shows the shadow. VIEW_LIST and NO_STORES both activate the bar
        // and hide the shadow. Any other sheet state leaves the current sheet unchanged.
        storeViewModel.viewState.observe(viewLifecycleOwner) {
            onStoresFiltered(it.stores)
            onNewStoreSelected(it.selectedStore)
            when (it.sheetState) {
                SheetState.LIST -> _bottomSheetGroup?.activateSheet(SheetId.LIST)
                    .also { shadow?.show() }
                SheetState.VIEW_LIST, SheetState.NO_STORES -> _bottomSheetGroup?.activateSheet(
                    SheetId.VIEW_LIST
                )
                    .also { shadow?.hideInvisible() }
                else -> Unit
            }
        }
        // An empty cart clears the count text and shows the empty bag. A full cart shows its size
        // and the full bag.
        storeViewModel.cartSizeState.observe(viewLifecycleOwner) { cartSizeState ->
            when (cartSizeState) {
                is CartSizeState.EmptyCart -> {
                    storesBottomSheetBinding.cartSize.text = ""
                    storesBottomSheetBinding.cartBagImageView.setImageResource(R.drawable.ic_shopping_bag_empty)
                }
                is CartSizeState.FullCart -> {
                    storesBottomSheetBinding.cartSize.text = cartSizeState.size.toString()
                    storesBottomSheetBinding.cartBagImageView.setImageResource(R.drawable.ic_shopping_bag_full)
                }
            }
        }

        // This closes the loop started by a tap in the list. An Open result selects that store,
        // NotAvailable shows an alert instead, and any other state is ignored.
        storeViewModel.storeState.observe(viewLifecycleOwner) {
            when (it) {
                is StoreState.Open -> {
                    preSelectStore(it.store)
                }
                is StoreState.NotAvailable -> {
                    (activity as? BaseActivity)?.showAlert(
                        AlertDialogModel(
                            alertId = R.id.alert_id_ordering_in_store_unavailable,
                            titleId = R.string.Order_Stores_Error_OrderNotAvailable_Title,
                            message = getString(R.string.Order_Stores_Error_OrderNotAvailable_Description)
                        )
                    )
                }
                else -> Unit
            }
        }

        orderViewModel.modifyProductInCart.observe(viewLifecycleOwner) { result ->
            onCartModified(result)
        }
    }

    /**
     * Handles each cart result. Added shows the snackbar and Removed does nothing.
     * StoreNotSelected asks the user to pick a store and, on the positive action, opens the stores
     * screen with the product params. NotAvailable logs telemetry with the result id and shows an
     * alert. Any other result logs telemetry without an id.
     */
    protected fun onCartModified(result: ModifyProductInCartUseCaseResult) {
        when (result) {
            is ModifyProductInCartUseCaseResult.Added -> {
                showProductAddedSnackbar(result.title.translation)
            }
            is ModifyProductInCartUseCaseResult.Removed -> Unit
            is ModifyProductInCartUseCaseResult.StoreNotSelected -> {
                (activity as? BaseActivity)?.showAlertWithPositiveListener(
                    alertDialogModel = AlertDialogModel(
                        alertId = R.id.alert_id_add_to_cart,
                        titleId = R.string.Order_StoreNotSelectedAlert_Title,
                        messageId = R.string.Order_StoreNotSelectedAlert_Description,
                        primaryButtonTextId = R.string.Order_StoreNotSelectedAlert_CTA_Primary_Label,
                        secondaryButtonTextId = R.string.Order_StoreNotSelectedAlert_CTA_Secondary_Label
                    )
                ) {
                    storeActivityLauncher?.launch(Bundle().apply {
                        // The same ADD_PRODUCT key is read back in the stores result callback in
                        // onViewCreated. That lets the product be added once a store is picked.
                        putParcelable(ADD_PRODUCT, result.param)
                    })
                }
            }
            is ModifyProductInCartUseCaseResult.NotAvailable -> {
                telemetryClient.trackEvent(TelemetryEvents.ADDING_TO_BASKET, result.id)
                (activity as? BaseActivity)?.showAlert(
                    AlertDialogModel(
                        alertId = R.id.alert_id_add_to_cart,
                        titleId = R.string.Order_ItemNotAvailableInStoreAlert_Title,
                        messageId = R.string.Order_ItemNotAvailableInStoreAlert_Description,
                        primaryButtonTextId = R.string.Order_ItemNotAvailableInStoreAlert_CTA_Primary_Label
                    )
                )
            }
            else -> {
                telemetryClient.trackEvent(TelemetryEvents.ADDING_TO_BASKET)
            }
        }
    }

    /**
     * Open so that subclasses can announce additions differently. By default it formats the
     * product name into the localized title and shows it through snackbar.
     */
    protected open fun showProductAddedSnackbar(productName: String) {
        snackbar(
            getString(
                R.string.Order_Product_Popup_WasAddedToCart_Title,
                productName
            )
        )
    }

    /**
     * Binds the footer and wires the list sheet's toolbar, map button and tabs before delegating
     * to super. The view returned is super's; the footer reaches the screen only through the
     * FooterHost in onResume.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bottomBar = bottomBinding.root
        with(storeListBinding) {
            toolbar.setNavigationIcon(R.drawable.ic_close)
            title.setText(R.string.Order_SelectStoreBar_Title)
            toolbar.setNavigationOnClickListener {
                // A toolbar close counts as manual, so an unconfirmed store triggers the
                // confirmation dialog.
                onViewListBarRequested(manualClose = true)
            }
            openMap.setOnClickListener { onMapRequested() }
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs are matched by tag, not position, and nothing happens until the list
                    // sheet exists. After the filter changes, the empty-favourites placeholder and
                    // the confirm button are updated from the filtered result.
                    val tag = tab.tag
                    if (tag is String && _storeListBottomSheet != null) {
                        if (tag == NEARBY_TAB_TAG) {
                            // Nearby accepts every store and hides the empty-favourites
                            // placeholder.
                            _storeListBottomSheet!!.storeAdapter.setNewFilter { true }.also {
                                emptyFavourite.hideInvisible()
                                confirmStore.showIfOrInvisible { it.hasMOPSelectedStore }
                            }
                        } else if (tag == FAVOURITES_TAB_TAG) {
                            // Favourites keeps only stores whose isFavourite is true. The
                            // placeholder is visible only when that leaves no stores.
                            _storeListBottomSheet!!.storeAdapter.setNewFilter(NearbyStoreViewData::isFavourite)
                                .also {
                                    emptyFavourite.showIfOrInvisible { !it.isNotEmpty }
                                    confirmStore.showIfOrInvisible { it.hasMOPSelectedStore }
                                }
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) = Unit

                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            })
        }
        // Found inside the footer root, so it is available only after bottomBar is set above.
        shadow = bottomBar?.findViewById(R.id.shadow)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The sheet group and its sheets are created before super.onViewCreated runs. The three
     * launchers are then registered here, before the fragment reaches STARTED, as
     * registerForActivityResult requires.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _bottomSheetGroup = BottomSheetGroup()
        initBottomSheets()
        super.onViewCreated(view, savedInstanceState)
        // Placing an order from product details, or from review below, leaves this screen through
        // openPreviousTab. A false result keeps the user here.
        productDetailsActivityLauncher =
            registerForActivityResult(ProductDetailActivityContract()) { isOrderPlaced ->
                if (isOrderPlaced) {
                    openPreviousTab()
                }
            }
        reviewOrderLauncher =
            registerForActivityResult(ReviewOrderResultContract()) { isOrderPlaced ->
                if (isOrderPlaced) {
                    openPreviousTab()
                }
            }
        // A stores result that carries ADD_PRODUCT params retries adding that product to the cart.
        // A null result, or one without the key, does nothing.
        storeActivityLauncher =
            registerForActivityResult(ActivityContractFactory.storesActivityContract()) {
                it?.let {
                    it.getParcelable<ModifyProductInCartUseCaseParams>(ADD_PRODUCT)?.let {
                        orderViewModel.addProductToCart(it)
                    }
                }
            }
        // A shadow tap closes the list the same way as the toolbar, including the confirmation
        // check.
        shadow?.setOnClickListener { onViewListBarRequested(manualClose = true) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and only for hosts that implement FooterHost; other hosts never
        // show the footer.
        bottomBar?.let { (host as? FooterHost)?.setFooter(it) }
    }

    protected fun getTravelTime(type: TravelType) {
        storeViewModel.getTravelTime(type)
    }

    /**
     * Registers both sheets. An action tied to LIST and STATE_HIDDEN calls onViewListBarRequested
     * without manualClose, so hiding the list that way never shows the confirmation dialog.
     */
    private fun initBottomSheets() {
        _bottomSheetGroup?.run {
            addSheet(SheetId.LIST, addListSheet(), true)
            addSheet(SheetId.VIEW_LIST, addViewListSheet(), false)
            addAction(SheetId.LIST, BottomSheetBehavior.STATE_HIDDEN, false) { _, _ ->
                onViewListBarRequested()
            }
        }
        // Syncs the view model with the group's current sheet: LIST requests the list, and
        // VIEW_LIST or no current sheet hides it.
        updateBottomSheet()
    }

    /**
     * Makes the list view visible and wraps it with this fragment's handlers for select, info,
     * favourite and confirm. It also stores the sheet in _storeListBottomSheet for tab filtering.
     */
    private fun addListSheet(): BottomSheetProvider {
        storeListBinding.mopBottomSheetList.show()
        return MOPStoreListBottomSheet(
            view = storeListBinding.mopBottomSheetList,
            storeSelectionListener = ::onListStoreSelected,
            storeInfoListener = ::onInfoButtonClick,
            storeFavouriteListener = ::onFavoriteButtonClick,
            storeConfirmationListener = ::onStoreConfirmed
        ).also {
            _storeListBottomSheet = it
        }
    }

    /**
     * Open so that subclasses can supply another bar. The default bar routes its store-list button
     * to onStoreListRequested and its cart button to onCartButtonClicked.
     */
    protected open fun addViewListSheet(): BottomSheetProvider {
        storesBottomSheetBinding.viewStoresListBottomSheetView.show()
        return MOPViewStoreListBottomSheet(
            view = storesBottomSheetBinding.viewStoresListBottomSheetView,
            openStoreListListener = OpenStoreListListener(::onStoreListRequested),
            openCardListener = ::onCartButtonClicked
        )
    }

    /**
     * The group is destroyed and nulled, and the footer is detached, before super tears down the
     * view. After this, every ?. call on the group does nothing.
     */
    override fun onDestroyView() {
        _bottomSheetGroup?.destroy()
        _bottomSheetGroup = null
        (host as? FooterHost)?.removeFooter(bottomBar)
        super.onDestroyView()
    }

    /**
     * Back is consumed only while the full list is active, closing it as a manual close that may
     * show the confirm dialog. Otherwise super handles it, and this method returns false.
     */
    override fun onBackPressed(): Boolean {
        val listSheetActive = _bottomSheetGroup?.currentSheetId == SheetId.LIST
        if (listSheetActive) {
            onViewListBarRequested(manualClose = true)
        } else {
            super.onBackPressed()
        }
        return listSheetActive
    }

    /**
     * Logs the shopping-bag tap before the cart route is chosen.
     */
    private fun onCartButtonClicked() {
        viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.ProductDetails.TapShoppingBag)
        openCart()
    }

    /**
     * Review opens only once a store is confirmed. Otherwise the store list is requested so that
     * one can be chosen first.
     */
    private fun openCart() {
        if (storeViewModel.isStoreConfirmed()) {
            reviewOrderLauncher?.launch(Unit)
        } else {
            onStoreListRequested()
        }
    }

    /**
     * Starts the stores activity and hides the list without manualClose, so no confirmation dialog
     * appears.
     */
    protected fun onMapRequested() {
        startActivity(Intent(activity, StoresActivity::class.java))
        onViewListBarRequested()
    }

    /**
     * Tabs are ensured first, then the stores are pushed into the list sheet. Position 0 is always
     * nearby because it is added first, so it hides the placeholder. Position 1 shows the
     * placeholder only for an empty result, and the confirm button follows the result's
     * hasMOPSelectedStore.
     */
    private fun onStoresFiltered(stores: List<NearbyStoreViewData>) {
        setTabLayoutTabs()
        _storeListBottomSheet?.setStores(stores).also {
            when (storeListBinding.tabs.selectedTabPosition) {
                0 -> storeListBinding.emptyFavourite.hideInvisible()
                1 -> storeListBinding.emptyFavourite.showIfOrInvisible { !it?.isNotEmpty.orFalse() }
            }
            storeListBinding.confirmStore.showIfOrInvisible { it?.hasMOPSelectedStore.orFalse() }
        }
    }

    private fun setTabLayoutTabs() {
        with(storeListBinding.tabs) {
            // The guard keeps repeated filtering from adding nearby again. The favourites tab is
            // added asynchronously, only when supportsFavoriteStores emits true.
            if (tabCount == 0) {
                addTab(
                    storeListBinding.tabs.newTab().setTag(NEARBY_TAB_TAG)
                        .setText(getString(R.string.Stores_List_Nearby_Title))
                )
                getFavoriteStoresFlag {
                    if (it) {
                        addTab(
                            storeListBinding.tabs.newTab().setTag(FAVOURITES_TAB_TAG)
                                .setText(getString(R.string.Order_Tabs_Favourites_Label))
                        )
                    }
                }
            }
        }
    }

    /**
     * Collects in the view lifecycle scope, so collection is cancelled with the view. block runs
     * for each value emitted while the view exists.
     */
    private fun getFavoriteStoresFlag(block: (Boolean) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            marketConfiguration.supportsFavoriteStores.collectLatest {
                block.invoke(it)
            }
        }
    }

    private fun updateBottomSheet() {
        when (_bottomSheetGroup?.currentSheetId) {
            SheetId.LIST -> onStoreListRequested()
            SheetId.VIEW_LIST -> onViewListBarRequested()
            else -> onViewListBarRequested()
        }
    }

    /**
     * Logs the tap, then opens store details with the store under "key_storeVO"; the receiving
     * screen must read that same key.
     */
    private fun onInfoButtonClick(store: NearbyStoreViewData) {
        viewModel.logAnalyticsEvent(AnalyticsEvent.Stores.TapStoreDetail, null)
        startActivity(Intent(context, StoreDetailActivity::class.java).apply {
            putExtra("key_storeVO", store)
        })
    }

    private fun onFavoriteButtonClick(store: NearbyStoreViewData) {
        storeViewModel.favouriteStore(store)
    }

    /**
     * Only a confirmed store's name is shown. A selected-but-unconfirmed store, no store, or a
     * confirmed state without confirmedStore all show the placeholder. The confirm button is made
     * visible on every update.
     */
    protected open fun onNewStoreSelected(selectedStore: SelectedStore) {
        storesBottomSheetBinding.selectedStoreTitle.text = when (selectedStore.state) {
            StoreSelectionState.CONFIRMED -> selectedStore.confirmedStore?.name
                ?: getString(R.string.Order_SelectedStore_NoSelectionPlaceholder_Label)
            StoreSelectionState.SELECTED,
            StoreSelectionState.NONE -> {
                getString(R.string.Order_SelectedStore_NoSelectionPlaceholder_Label)
            }
        }
        storeListBinding.confirmStore.show()
    }

    /**
     * A tap only asks the view model to check the store; selection follows when storeState reports
     * Open.
     */
    private fun onListStoreSelected(nearbyStore: NearbyStoreViewData) {
        storeViewModel.checkStoreState(nearbyStore)
    }

    private fun preSelectStore(nearbyStore: NearbyStoreViewData) {
        storeViewModel.selectShop(nearbyStore)
    }

    /**
     * Confirmation is checked right after confirmStore, and the list closes only if it took
     * effect. That close is manual, but it skips the dialog because the store is now confirmed.
     */
    private fun onStoreConfirmed() {
        storeViewModel.confirmStore()
        if (storeViewModel.isStoreConfirmed()) {
            onViewListBarRequested(manualClose = true)
        }
    }

    /**
     * The positive action reopens the store list so that the user can confirm a store.
     */
    private fun showStoreConfirmationDialog() {
        (activity as? BaseActivity)?.showAlertWithPositiveListener(
            alertDialogModel = AlertDialogModel(
                alertId = R.id.alert_id_add_to_cart,
                titleId = R.string.Order_ConfirmStoreAlert_Title,
                messageId = R.string.Order_ConfirmStoreAlert_Description,
                primaryButtonTextId = R.string.Order_ConfirmStoreAlert_CTA_Primary_Label,
                secondaryButtonTextId = R.string.Order_ConfirmStoreAlert_CTA_Secondary_Label
            )
        ) {
            onStoreListRequested()
        }
    }

    protected fun onStoreListRequested() {
        storeViewModel.showList()
    }

    /**
     * The list is hidden in every case. The confirmation dialog appears first only for manual
     * closes while no store is confirmed.
     */
    private fun onViewListBarRequested(manualClose: Boolean = false) {
        if (manualClose && !storeViewModel.isStoreConfirmed()) {
            showStoreConfirmationDialog()
        }
        storeViewModel.hideList()
    }

    /**
     * Inside MainHost it returns to the previous tab. Any other host's activity is finished with
     * RESULT_OK.
     */
    private fun openPreviousTab() {
        if (host is MainHost) {
            selectPreviousTab()
        } else {
            activity?.apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * The child back stack is cleared before any MenuSearchFragment is dismissed and each
     * OrderFragment switches to its previous tab.
     */
    private fun selectPreviousTab() {
        childFragmentManager.clearBackStack()
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment is MenuSearchFragment) {
                fragment.dismiss()
            }
            if (fragment is OrderFragment) {
                fragment.setPreviousTabWithDelay()
            }
        }
    }

    /**
     * Open so that subclasses can show messages elsewhere. By default the snackbar is attached to
     * the bar's snackbarLayout for LENGTH_LONG.
     */
    protected open fun snackbar(title: String) {
        Snackbar.make(
            storesBottomSheetBinding.snackbarLayout,
            title,
            Snackbar.LENGTH_LONG
        ).show()
    }

    companion object {
        /**
         * Set on the tabs in setTabLayoutTabs and matched in onTabSelected, so both must use these
         * constants.
         */
        private const val FAVOURITES_TAB_TAG = "favourites"
        private const val NEARBY_TAB_TAG = "nearby"
    }
}

/**
 * Bundle key shared by the StoreNotSelected launch and the stores result callback. Changing it on
 * one side breaks the retried add.
 */
const val ADD_PRODUCT = "addproduct"
