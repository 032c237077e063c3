/*
 * Drives the order review screen by observing cart state, rewards, product updates, travel times
 * and order completion from view models scoped to the host activity, then rendering them into the
 * toolbar title, product list, checkout button and store header. Taps inside list rows go back
 * through lambdas handed to ReviewOrderAdapter, and those lambdas call ReviewOrderViewModel. The
 * checkout button checks the local cart size first, then canCheckout and the products availability
 * state. It either opens the payment bottom sheet at once or shows an alert, and that alert's
 * primary button leads to the same checkout through onDialogResult. A sign-in error in the cart
 * state opens a join/sign-in menu, and returning from the account screen forces the cart to
 * refresh.
 */
package com.jaldara.emea.order.revieworder

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.data.vo.TravelType
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.errors.UserNotSignedInException
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.databinding.FragmentReviewOrderBinding
import com.jaldara.emea.domain.models.account.AccountScreen
import com.jaldara.emea.features.stores.bottomsheets.EmptyViewStoreListBottomSheet
import com.jaldara.emea.order.productdetail.presentation.contracts.ProductDetailActivityContract
import com.jaldara.emea.order.revieworder.recyclerview.ReviewOrderAdapter
import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.DeliveryTypeDTO
import com.jaldara.emea.order_kmm.data.vo.ProductId
import com.jaldara.emea.order_kmm.data.vo.viewdata.CartStateViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData
import com.jaldara.emea.order_kmm.viewmodels.PickStoreViewModel
import com.jaldara.emea.order_kmm.viewmodels.ProductsAvailabilityState
import com.jaldara.emea.order_kmm.viewmodels.ReviewOrderViewModel
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore
import com.jaldara.emea.stores_kmm.data.vo.StoreSelectionState
import com.jaldara.emea.ui.ActivityContractFactory
import com.jaldara.emea.ui.activities.BaseActivity
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.jaldara.emea.ui.dialogs.alertdialog.DialogGuest
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.widgets.bottomsheetmenu.BottomSheetMenu
import com.jaldara.emea.ui.widgets.bottomsheets.BottomSheetProvider
import com.jaldara.emea.ui.widgets.spinner.CustomSpinnerSelectionListener
import com.jaldara.emea.ui.widgets.spinner.SpinnerIconItem
import com.jaldara.emea.ui.widgets.spinner.SpinnerListItem
import com.jaldara.emea.ui.widgets.spinner.viewmodel.SpinnerIconModel
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.extensions.getColorCompat
import com.jaldara.emea.utils.extensions.getDrawableIdByName
import com.jaldara.emea.utils.extensions.getStringByName
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.showIf
import com.jaldara.emea.utils.extensions.toast
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.inject

/**
 * Implements BottomSheetItemSelectListener so the join/sign-in menu built in showAccountChoice can
 * report its choice back here; onAttachFragment connects the listener.
 */
class ReviewOrderFragment : PickStoreFragment<ReviewOrderHost>(), BottomSheetMenu.BottomSheetItemSelectListener {
    companion object {
        @JvmStatic
        fun newInstance() =
            ReviewOrderFragment()
    }

    /**
     * Stays null until onViewCreated registers it, and showAccountScreen uses a safe call, so
     * nothing launches before then.
     */
    private var accountScreenLauncher: ActivityResultLauncher<AccountScreen>? = null

    /**
     * Resolved from the host activity, so this instance outlives this fragment's view and is
     * shared with anything else that resolves it from the same activity.
     */
    override val viewModel: ReviewOrderViewModel by activityViewModel()
    private val paymentViewModel: PaymentViewModel by activityViewModel()

    private val pickStoreViewModel: PickStoreViewModel by activityViewModel()

    /**
     * Holds the productsCount of the last Cart state, for the checkout size check. It starts at 0,
     * so checkout is not blocked before the first state arrives.
     */
    private var currentCartSize = 0

    /**
     * Overrides the base fragment's flag, setting it to true for this screen.
     */
    override val requireConfirmationForDeeplink = true

    override val layoutRes: Int = R.layout.fragment_review_order
    val binding by viewBindingFragment<FragmentReviewOrderBinding>()
    private val marketConfiguration: MarketConfiguration by inject()

    private val telemetryClient: TelemetryClient by inject(KMMDiConstants.TELEMETRY_CLIENT)

    /**
     * The row callbacks read the lambda properties declared below only when they are invoked, by
     * which time those properties are set. favouriteProductsEnabled is read from the injected
     * market configuration once, when the fragment object is built.
     */
    private val reviewOrderAdapter = ReviewOrderAdapter(
        { productId, isFavourite -> toggleFavouriteStatus(productId, isFavourite) },
        { productId -> showProductDetail(productId) },
        { productId -> showCrossSellProductDetail(productId) },
        onProductAddIconClicked = {
            viewModel.duplicateProduct(it)
        },
        onCrossSellProductAddIconClicked = { productId, productName ->
            viewModel.addProductToCart(productId, productName)
        },
        onProductSubtractIconClicked = { productId, productName -> removeProduct(productId, productName) },
        onDeliveryTypeChanged = { deliveryType -> toggleDeliveryType(deliveryType) },
        onRewardClicked = { coupon, isApplied -> handleCoupon(coupon, isApplied) },
        onAddItemsClicked = {
            activity?.finish()
        },
        favouriteProductsEnabled = marketConfiguration.supportsFavoriteProducts
    )

    /**
     * isFavourite is the product's current status, so true removes it from favourites and false
     * adds it.
     */
    private val toggleFavouriteStatus = { productId: CartProductId, isFavourite: Boolean ->
        if (isFavourite) {
            viewModel.removeProductFromFavourites(productId)
        } else {
            viewModel.addProductToFavourites(productId)
        }
    }

    /**
     * The safe call skips evaluating its argument when productDetailsActivityLauncher is null, so
     * the TapProduct event is logged only when the detail screen can actually launch.
     */
    private val showProductDetail = { productId: CartProductId ->
        productDetailsActivityLauncher?.launch(
            ProductDetailActivityContract.putData(
                productId
            ).also {
                viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.Menu.TapProduct)
            }
        )
    }

    /**
     * Cross-sell rows give a bare ProductId instead of a CartProductId. The detail screen input is
     * therefore built as a CustomisedProduct with quantity "1" and no options.
     */
    private val showCrossSellProductDetail = { productId: ProductId ->
        productDetailsActivityLauncher?.launch(
            ProductDetailActivityContract.putData(
                CustomisedProduct(
                    id = productId,
                    quantity = "1",
                    productOptions = emptyList()
                )
            ).also {
                viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.Menu.TapProduct)
            }
        )
    }

    /**
     * The product is removed at once, before the snackbar appears. Undo restores it through
     * restoreLastDeletedProduct, not by id, so it depends on the view model remembering this
     * removal.
     */
    private val removeProduct = { productId: CartProductId, productName: String ->
        viewModel.removeProduct(productId)
        Snackbar.make(
            binding.reviewOrderCoordinatorLayout,
            getString(
                R.string.Order_ProductDetails_RemoveItemSnackbar_Title,
                productName
            ),
            Snackbar.LENGTH_SHORT
        ).apply {
            setActionTextColor(context.getColorCompat(R.color.white))
            setAction(
                getString(R.string.Order_ProductDetails_RemoveItemSnackbar_Button)
            ) {
                viewModel.restoreLastDeletedProduct()
            }
        }.show()
    }

    private val toggleDeliveryType = { newDeliveryType: DeliveryTypeDTO ->
        viewModel.setDeliveryType(newDeliveryType)
    }

    /**
     * isApplied is the state the user asked for: true applies the coupon and returns APPLIED,
     * false removes it and returns UNAPPLIED. The adapter receives the returned chip state as the
     * lambda's result.
     */
    private val handleCoupon = { coupon: ReviewOrderViewData.RewardList.Coupon, isApplied: Boolean ->
        var chipState = RewardsChip.State.UNAPPLIED
        if (!isApplied) {
            viewModel.removeCoupon(coupon)
        } else {
            viewModel.applyCoupon(coupon)
            chipState = RewardsChip.State.APPLIED
        }
        chipState
    }

    /**
     * Formats the count into the header string, so 3 products passes "3" as the format argument.
     */
    private val setCartProductsCountToToolbarTitle = { productsCount: Int ->
        binding.reviewOrderCollapsingToolbarLayout.title = getString(
            R.string.Order_ReviewOrder_Header_Title,
            productsCount.toString()
        )
    }

    /**
     * The limit is strict: 15 items still allow checkout, and 16 block it.
     */
    private val maxCartItemsAmountExceeded: Boolean
        get() = currentCartSize > 15

    /**
     * Registers every observer against viewLifecycleOwner, so each one is removed when the view is
     * destroyed and added again with the next view.
     */
    override fun observeData() {
        super.observeData()
        val viewBinding = binding

        // Each emission is a pair of rewards status and a show flag. The stars text is updated
        // only while the container is shown.
        paymentViewModel.userRewards.observe(viewLifecycleOwner) {
            val rewardsStatus = it.first
            val showRewards: Boolean = it.second
            if (showRewards) {
                viewBinding.starsCount.text = FormatUtils.formatStars(rewardsStatus.pointsTotal, 2)
                viewBinding.reviewOrderRewardsContainer.visibility = View.VISIBLE
            } else {
                viewBinding.reviewOrderRewardsContainer.hide()
            }
        }

        viewModel.getCartState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is CartStateViewData.Cart -> {
                    // Stored before any rendering so the checkout click handler always sees the
                    // latest count.
                    currentCartSize = state.productsCount
                    setCartProductsCountToToolbarTitle(state.productsCount)
                    reviewOrderAdapter.submitList(state.products)
                    // The same flag also hides the checkout button further down, so the button
                    // cannot be used while the cart is updating.
                    binding.cartStatusProgressBar.visibility = if (state.shouldShowProgressBar) View.VISIBLE else View.GONE

                    val minPreparationTime = state.minPreparationTime
                    // Without a minimum the label is cleared. A missing maximum is passed as an
                    // empty string, so the label still formats.
                    if (minPreparationTime != null) {
                        viewBinding.preparationTime.text = getString(
                            R.string.Order_ReviewOrder_SelectedStore_PrepTime_Label,
                            minPreparationTime,
                            state.maxPreparationTime ?: ""
                        )
                    } else {
                        viewBinding.preparationTime.text = ""
                    }

                    // context is null once the fragment is detached. In that case, or when
                    // totalAmount is negative (for example -1), the button shows the plain
                    // continue label and no price.
                    val totalPriceFormatted = context?.let { FormatUtils.formatCurrency(it, state.totalAmount) }
                    binding.reviewOrderButton.text = if (state.totalAmount >= 0 && totalPriceFormatted != null) {
				        getString(R.string.Order_ReviewOrder_CTA_Primary_Checkout_Label, totalPriceFormatted)
			        } else {
				        getString(R.string.Order_ReviewOrder_CTA_Continue_Label)
			        }

                    // The button is shown only when an availability state exists, that state is
                    // not NoProducts and no progress bar is showing. A null availability state
                    // always hides it.
                    viewModel.getProductsAvailabilityState()?.let { productsAvailabilityState ->
                        binding.reviewOrderButton.showIf {
                            productsAvailabilityState != ProductsAvailabilityState.NoProducts &&
                                !state.shouldShowProgressBar
                        }
                    } ?: run {
                        binding.reviewOrderButton.hide()
                    }
                }
                is CartStateViewData.Error -> {
                    // Only a not-signed-in error brings up the account menu. Any other error just
                    // stops the progress indicator.
                    if (state.error is UserNotSignedInException) {
                        showAccountChoice()
                    }
                    viewBinding.cartStatusProgressBar.hide()
                }
                is CartStateViewData.StoreNotSelected -> onStoreListRequested()
                else -> Unit
            }
        }
        // Replaces the row at the given position in a copy, because ListAdapter's currentList is
        // read-only. Submitting a new list lets the adapter diff the change. The position must lie
        // inside the current list, or the assignment throws.
        viewModel.getProductUpdated().observe(viewLifecycleOwner) { (product, position, message) ->
            if (message != null) {
                Snackbar.make(
                    viewBinding.reviewOrderCoordinatorLayout,
                    message,
                    Snackbar.LENGTH_LONG
                ).show()
            }
            val currentItems = reviewOrderAdapter.currentList.toMutableList()
            currentItems[position] = product
            reviewOrderAdapter.submitList(currentItems)
        }

        pickStoreViewModel.travelTimesForCurrentStore.observe(viewLifecycleOwner) {
            binding.travelTimeText.text = it
        }

        // Any emission ends the screen with RESULT_OK so the caller knows the order went through.
        viewModel.getOrderedSuccessfully().observe(viewLifecycleOwner) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view registers a fresh launcher and replaces the field. The result callback
        // ignores the returned value and always forces a cart refresh, so a sign-in made there is
        // picked up.
        accountScreenLauncher = registerForActivityResult(ActivityContractFactory.accountActivityContract()) {
            viewModel.forceRefreshingCartState()
        }

        // The close icon comes from the order module's resources and stays null if there is no
        // context.
        binding.reviewOrderToolbar.navigationIcon =
            context?.let {
                ContextCompat.getDrawable(
                    it,
                    com.jaldara.emea.order.R.drawable.ic_close
                )
            }
        // Keeps the start inset and sets the end inset to 0.
        binding.reviewOrderToolbar.setContentInsetsRelative(
            binding.reviewOrderToolbar.currentContentInsetStart,
            0
        )
        (activity as AppCompatActivity).setSupportActionBar(binding.reviewOrderToolbar)
        // Closing the screen finishes the activity without setting a result, unlike a successful
        // order.
        binding.reviewOrderToolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        binding.reviewOrderRecyclerView.layoutManager = LinearLayoutManager(
            binding.reviewOrderRecyclerView.context
        )
        binding.reviewOrderRecyclerView.adapter = reviewOrderAdapter

        // The checks run in this order: cart size, analytics, canCheckout, then availability.
        binding.reviewOrderButton.setOnSingleClickListener {
            // Returns before the analytics call, so a blocked oversize cart logs no checkout tap.
            if (maxCartItemsAmountExceeded) {
                context?.toast(getString(R.string.Order_Error_AddToCart_MaxAmountItems_Title))
                return@setOnSingleClickListener
            }
            // Logged before canCheckout is checked, so taps that end in an unavailability alert
            // are counted too.
            viewModel.logTapCheckoutAnalytics()
            if (viewModel.canCheckout) {
                // When checkout is possible, a partial unavailability shows a warning, full
                // availability goes straight to the payment sheet, and any other state does
                // nothing.
                when (val productsAvailabilityState = viewModel.getProductsAvailabilityState()) {
                    is ProductsAvailabilityState.SomeProductsUnavailable ->
                        showSomeProductsUnavailableAlert(productsAvailabilityState)
                    is ProductsAvailabilityState.OneProductUnavailable ->
                        showOneProductUnavailableAlert(productsAvailabilityState)
                    is ProductsAvailabilityState.ProductsAvailable ->
                        checkout()
                    else -> Unit
                }
            } else {
                // When checkout is not possible, only the all-unavailable state gets an alert. The
                // button otherwise does nothing.
                when (val productsAvailabilityState = viewModel.getProductsAvailabilityState()) {
                    is ProductsAvailabilityState.ProductsUnavailable ->
                        showAllProductsUnavailableAlert(productsAvailabilityState)
                    else -> Unit
                }
            }
        }

        binding.pickStore.setOnClickListener {
            viewModel.logTapStoreQuickSelectorDropdown()
            onStoreListRequested()
        }

        val spinnerIconItems = mutableListOf<SpinnerListItem<*>>()

        // Builds one spinner item per TravelType in declaration order. Spinner positions therefore
        // match TravelType.values() indexes, which onItemSelected and onNewStoreSelected depend
        // on.
        TravelType.values().map {
            val spinnerIconItem = SpinnerIconItem()
            spinnerIconItem.itemData =
                SpinnerIconModel(
                    context?.getStringByName(it.title),
                    "",
                    context?.getDrawableIdByName(it.image).orZero()
                )
            spinnerIconItems.add(spinnerIconItem)
        }

        // Hands the built list to the spinner along with four boolean flags.
        binding.travelTimeSpinner.setItems(spinnerIconItems, true, true, true, true)

        binding.travelTimeSpinner.setOnItemSelectedListener(object : CustomSpinnerSelectionListener {
            // position is used directly as an index into TravelType.values(). It updates the view
            // model, requests the travel time and swaps the icon for that type.
            override fun onItemSelected(position: Int) {
                viewModel.setTravelType(TravelType.values()[position])
                getTravelTime(TravelType.values()[position])
                binding.travelTimeIcon.setImageResource(context?.getDrawableIdByName(TravelType.values()[position].image).orZero())
            }
        })
    }

    /**
     * The some-unavailable and one-unavailable alerts share one alert id, so the primary Continue
     * button on either leads to checkout. The all-unavailable alert uses a different id and is
     * ignored here.
     */
    override fun onDialogResult(result: DialogGuest.DialogResult, alertId: Int) {
        super.onDialogResult(result, alertId)
        if (alertId == R.id.alert_id_some_product_unavailable_warning) {
            when (result) {
                DialogGuest.DialogResult.PRIMARY -> checkout()
                else -> Unit
            }
        }
    }

    /**
     * Listeners are not saved with fragments, so setting it on attach also covers a menu that the
     * child fragment manager recreates.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is BottomSheetMenu) {
            childFragment.setItemSelectListener(this)
        }
    }

    override fun onNewStoreSelected(selectedStore: SelectedStore) {
        super.onNewStoreSelected(selectedStore)
        when (selectedStore.state) {
            StoreSelectionState.CONFIRMED -> {
                // Falls back to an empty title when the confirmed store is missing.
                binding.selectedStoreTitle.text = selectedStore.confirmedStore?.name ?: ""

                // With no spinner selection (position -1), the method returns early and leaves the
                // travel time text as it was.
                val selectedTravelType = if (binding.travelTimeSpinner.selectedItemPosition >= 0) {
                    TravelType.values()[binding.travelTimeSpinner.selectedItemPosition]
                } else {
                    return
                }

                // Looks up the travel time for the chosen type in the store's map. If there is no
                // entry or no store, a telemetry event is sent and "-" is shown.
                selectedStore.confirmedStore?.travelTime?.get(selectedTravelType)?.let {
                    binding.travelTimeIcon.setImageResource(context?.getDrawableIdByName(selectedTravelType.image).orZero())
                    binding.travelTimeText.text = it
                } ?: run {
                    telemetryClient.trackEvent(TelemetryEvents.TRAVEL_TIME)
                    binding.travelTimeText.text = "-"
                }
            }
            // Both the SELECTED and NONE states ask the host activity to check location permission
            // and show the no-selection placeholder.
            StoreSelectionState.SELECTED, StoreSelectionState.NONE -> {
                (activity as? BaseActivity)?.checkLocationPermitted()
                binding.selectedStoreTitle.text = getString(R.string.Order_SelectedStore_NoSelectionPlaceholder_Label)
            }
            else -> Unit
        }
    }

    /**
     * Shows the empty-state view and wraps it as this screen's store list sheet.
     */
    override fun addViewListSheet(): BottomSheetProvider {
        emptyBinding.viewStoresEmpty.show()
        return EmptyViewStoreListBottomSheet(emptyBinding.viewStoresEmpty)
    }

    private fun showAccountChoice() {
        // Cart errors can arrive more than once, and without this guard each sign-in error would
        // stack another menu.
        val bottomMenu = childFragmentManager.fragments.firstOrNull { it is BottomSheetMenu }
        if (bottomMenu != null) return // do not show a second BottomSheetMenu
        BottomSheetMenu.Builder()
            .setTitle(getString(R.string.Order_Review_SignOutState_Title))
            .addItem(getString(R.string.Order_ReviewOrder_SignOutState_JoinNow_Label), R.id.menu_id_signup)
            .addItem(getString(R.string.Order_ReviewOrder_SignOutState_SignIn_Label), R.id.menu_id_signin)
            .show(childFragmentManager)
    }

    /**
     * Any item id other than sign-in and sign-up is ignored.
     */
    override fun onBottomSheetItemSelected(itemId: Int, dialogId: Int) {
        when (itemId) {
            R.id.menu_id_signin ->
                showAccountScreen(AccountScreen.LOGIN)
            R.id.menu_id_signup ->
                showAccountScreen(AccountScreen.SIGN_UP)
        }
    }

    /**
     * The title carries the number of unavailable items and the message carries the store name.
     * Continue triggers checkout through onDialogResult.
     */
    private fun showSomeProductsUnavailableAlert(state: ProductsAvailabilityState.SomeProductsUnavailable) {
        (activity as? BaseActivity)?.let { activity ->
            activity.showAlert(
                AlertDialogModel(
                    title = getString(R.string.Order_ReviewOrder_SomeUnavailable_Title, state.unavailableCount),
                    message = getString(R.string.Order_ReviewOrder_SomeUnavailable_Description, state.storeName),
                    primaryButtonTextId = R.string.Order_ReviewOrder_CTA_Continue_Label,
                    secondaryButtonTextId = R.string.Order_ReviewOrder_BackToOrder_Label,
                    alertId = R.id.alert_id_some_product_unavailable_warning
                )
            )
        }
    }

    /**
     * Same as the some-unavailable alert but names the single product, and it reuses that alert id
     * so Continue also checks out.
     */
    private fun showOneProductUnavailableAlert(state: ProductsAvailabilityState.OneProductUnavailable) {
        (activity as? BaseActivity)?.let { activity ->
            activity.showAlert(
                AlertDialogModel(
                    title = getString(R.string.Order_ReviewOrder_OneUnavailable_Title, state.unavailableName),
                    message = getString(R.string.Order_ReviewOrder_OneUnavailable_Description, state.storeName),
                    primaryButtonTextId = R.string.Order_ReviewOrder_CTA_Continue_Label,
                    secondaryButtonTextId = R.string.Order_ReviewOrder_BackToOrder_Label,
                    alertId = R.id.alert_id_some_product_unavailable_warning
                )
            )
        }
    }

    /**
     * A single back-to-order button with its own alert id, so dismissing it never leads to
     * checkout.
     */
    private fun showAllProductsUnavailableAlert(state: ProductsAvailabilityState.ProductsUnavailable) {
        (activity as? BaseActivity)?.let { activity ->
            activity.showAlert(
                AlertDialogModel(
                    title = getString(R.string.Order_ReviewOrder_FullyUnavailable_Title, state.storeName),
                    message = getString(R.string.Order_ReviewOrder_FullyUnavailable_Description),
                    primaryButtonTextId = R.string.Order_ReviewOrder_BackToOrder_Label,
                    secondaryButtonTextId = null,
                    alertId = R.id.alert_id_all_products_unavailable_warning
                )
            )
        }
    }

    /**
     * The payment sheet is added to the child fragment manager under its TAG.
     */
    private fun checkout() {
        MOPPaymentBottomSheetFragment.newInstance().show(childFragmentManager, MOPPaymentBottomSheetFragment.TAG)
    }

    private fun showAccountScreen(screen: AccountScreen) {
        accountScreenLauncher?.launch(screen)
    }

    /**
     * Empty override, so no product-added snackbar appears on this screen.
     */
    override fun showProductAddedSnackbar(productName: String) {
    }
}
