/*
 * Drives the order review screen: it keeps a priced cart view current for the selected store,
 * delivery type and applied coupons, and runs order submission through to a stored local receipt.
 * Cart data starts in initCartState, which combines store number, delivery type, coupons and a
 * feature flag into GetCartUseCaseParams, and lands in _rawCartState and _cartState, which the
 * screen observes through the KotlinLiveData getters. A five-minute loop started in init, and
 * forceRefreshingCartState after failures, rebuild the cart through the shared cartJob, so each
 * new build cancels the previous one. submitOrder, putSessionId, confirmChallenge and
 * confirmHostedPayment either hand a required action to the UI or finish through onOrderSubmit,
 * which saves the receipt, clears the cart and publishes the order token. Many user actions also
 * log analytics events built from the current cart, pricing and store state.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.common.usecases.ClearCartDataUseCase
import com.jaldara.emea.base_kmm.common.usecases.FetchAndStoreUserCardsUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetBillingAddressUseCase
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.HostedPaymentConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.base_kmm.data.vo.TravelType
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.base_kmm.usecases.appreview.StoreAppReviewEventUseCase
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsDimension
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.cards_kmm.usecases.RefreshCardBalanceUseCase
import com.jaldara.emea.order_kmm.data.vo.AppliedCustomisationEntity
import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.CartProductViewData
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.DeliveryTypeDTO
import com.jaldara.emea.order_kmm.data.vo.PricingDTO
import com.jaldara.emea.order_kmm.data.vo.ProductId
import com.jaldara.emea.order_kmm.data.vo.ReceiptEntity
import com.jaldara.emea.order_kmm.data.vo.ReceiptProductEntity
import com.jaldara.emea.order_kmm.data.vo.toReceiptStoreEntity
import com.jaldara.emea.order_kmm.data.vo.SubmitOrderDTO
import com.jaldara.emea.order_kmm.data.vo.TendersDTO
import com.jaldara.emea.order_kmm.data.vo.viewdata.CartState
import com.jaldara.emea.order_kmm.data.vo.viewdata.CartStateViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData
import com.jaldara.emea.order_kmm.usecases.DeleteFavouriteUseCase
import com.jaldara.emea.order_kmm.usecases.DeleteFavouriteUseCaseParam
import com.jaldara.emea.order_kmm.usecases.FetchPreviousOrdersUseCase
import com.jaldara.emea.order_kmm.usecases.GetBaseAndBaseCustomisedProduct
import com.jaldara.emea.order_kmm.usecases.GetBaseAndBaseCustomisedProductParams
import com.jaldara.emea.order_kmm.usecases.GetCartFavouriteStatusUseCase
import com.jaldara.emea.order_kmm.usecases.GetCartUseCase
import com.jaldara.emea.order_kmm.usecases.GetCartUseCaseParams
import com.jaldara.emea.order_kmm.usecases.GetProductDetailsUseCase
import com.jaldara.emea.order_kmm.usecases.GetProductDetailsUseCaseParams
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCase
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCaseParams
import com.jaldara.emea.order_kmm.usecases.RestoreLastDeletedProductUseCase
import com.jaldara.emea.order_kmm.usecases.SaveFavouriteUseCase
import com.jaldara.emea.order_kmm.usecases.SaveFavouriteUseCaseParam
import com.jaldara.emea.order_kmm.usecases.StoreLocalOrderRecipeUseCase
import com.jaldara.emea.order_kmm.usecases.SubmitOrderConfirmChallengeUseCase
import com.jaldara.emea.order_kmm.usecases.SubmitOrderConfirmHostedPaymentUseCase
import com.jaldara.emea.order_kmm.usecases.SubmitOrderPutSessionIdUseCase
import com.jaldara.emea.order_kmm.usecases.SubmitOrderPutSessionIdUseCaseParam
import com.jaldara.emea.order_kmm.usecases.SubmitOrderUseCase
import com.jaldara.emea.order_kmm.usecases.SubmitOrderUseCaseParams
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore
import com.jaldara.emea.stores_kmm.usecases.GetSelectedStoreUseCase
import com.jaldara.emea.stores_kmm.usecases.RefreshCurrentlySelectedStoreUseCase

import io.realm.kotlin.ext.toRealmList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock

class ReviewOrderViewModel(
    getSelectedStoreUseCase: GetSelectedStoreUseCase,
    private val getProductDetailsUseCase: GetProductDetailsUseCase,
    internal val getCartUseCase: GetCartUseCase,
    internal val getCartFavouriteStatusUseCase: GetCartFavouriteStatusUseCase,
    private val restoreLastDeletedProductUseCase: RestoreLastDeletedProductUseCase,
    private val clearCartUseCase: ClearCartDataUseCase,
    private val submitOrderUseCase: SubmitOrderUseCase,
    private val fetchPreviousOrdersUseCase: FetchPreviousOrdersUseCase,
    private val storeLocalOrderRecipeUseCase: StoreLocalOrderRecipeUseCase,
    private val getBaseAndBaseCustomisedProduct: GetBaseAndBaseCustomisedProduct,
    private val saveFavouriteUseCase: SaveFavouriteUseCase,
    private val deleteFavouriteProductUseCase: DeleteFavouriteUseCase,
    private val refreshCardBalanceUseCase: RefreshCardBalanceUseCase,
    private val submitOrderPutSessionIdUseCase: SubmitOrderPutSessionIdUseCase,
    private val submitOrderConfirmChallengeUseCase: SubmitOrderConfirmChallengeUseCase,
    internal val refreshCurrentlySelectedStoreUseCase: RefreshCurrentlySelectedStoreUseCase,
    private val modifyProductInCartUseCase: ModifyProductInCartUseCase,
    private val submitOrderConfirmHostedPaymentUseCase: SubmitOrderConfirmHostedPaymentUseCase,
    private val getBillingAddressUseCase: GetBillingAddressUseCase,
    internal val fetchAndStoreUserCardsUseCase: FetchAndStoreUserCardsUseCase,
    internal val storeAppReviewEventUseCase: StoreAppReviewEventUseCase,
    internal val marketConfiguration: MarketConfiguration,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
) : BaseViewModel(
    analyticsHelper = analyticsHelper,
    checkAppFeatureFlagConfigUseCase = checkAppFeatureFlagConfigUseCase
) {

    internal var _productsAvailabilityState: ProductsAvailabilityState? = null

    // Screen-level loading and error state, re-emitted whenever either the loading flag or the
    // error list from BaseViewModel changes.
    override val viewState = combine(
        isLoading(),
        getErrors(),
    ) { isLoading, errors ->
        BaseViewState(isLoading, errors)
    }.asKotlinLiveData()

    private val _selectedStore: StateFlow<SelectedStore> =
        getSelectedStoreUseCase(Unit)

    // distinctUntilChanged means a store refresh that keeps the same number does not restart the
    // cart load in initCartState, while a store change or losing the confirmed store (null) does.
    private val _selectedStoreNumber =
        _selectedStore.map { it.confirmedStore?.storeNumber }.distinctUntilChanged()

    // Latest pricing for the cart; total, canCheckout, submitOrder, receipts and analytics all
    // read it, so a null value blocks checkout and zeroes the total.
    internal val _pricingResponse = MutableStateFlow<PricingDTO?>(null)
    internal var _unavailableProducts: List<CartProductViewData> = emptyList()
    internal var _processedCartFlow: CartState.ProcessedWithPrice? = null
    // Starts as consume-out-of-store; as an input of initCartState, every change reloads the cart
    // for the new type.
    private var _deliveryType = MutableStateFlow(DeliveryTypeDTO.CONSUME_OUT_OF_STORE)

    // Carries the order token after a successful order; null is filtered so observers only see
    // completed orders, and an empty string is still delivered.
    private val _orderedSuccessfully = MutableStateFlow<String?>(null)
    private val orderedSuccessfully =
        _orderedSuccessfully.filterNotNull().asKotlinLiveData()

    // Coupons the user applied, fed into initCartState, so each add or remove triggers a cart
    // reload with the new list.
    private val _appliedCoupons = MutableStateFlow<List<ReviewOrderViewData.RewardList.Coupon>>(mutableListOf())

    private val _productUpdated = MutableStateFlow<Triple<ReviewOrderViewData.CartProduct, Int, String>?>(null)
    private val productUpdated = _productUpdated.filterNotNull().asKotlinLiveData()
    private val pricingResponse = _pricingResponse.asKotlinLiveData()

    private val _submitOrderRequiredAction = MutableStateFlow<Pair<RequiredActionDTO, TendersDTO>?>(null)
    // Each pending action is logged, then the source is reset to null while the value itself still
    // passes on; clearing lets an equal action later be emitted again, since a StateFlow skips
    // values equal to its current one.
    private val submitOrderRequiredAction = _submitOrderRequiredAction.onEach {
        it?.first?.requiredAction?.let { requiredAction ->
            logAnalyticsEvent(
                AnalyticsEvent.General.REQUIRED_ACTION,
                listOf("requiredAction" to requiredAction)
            )
        }
        _submitOrderRequiredAction.value = null
    }.filterNotNull().asKotlinLiveData()

    // Unmapped cart state from the latest load; submitOrder waits on its first non-null value
    // before submitting.
    internal val _rawCartState = MutableStateFlow<CartState?>(null)

    internal val _cartState = MutableStateFlow<CartStateViewData?>(null)
    private val cartState = _cartState.filterNotNull().asKotlinLiveData()

    // Shared by the periodic loop and forceRefreshingCartState so either path cancels the other's
    // running build.
    private var cartJob: Job? = null
    private var travelType: TravelType? = null

    // Falls back to 0.0 when there is no pricing or no summary amount.
    val total: Double
        get() = _pricingResponse.value?.summary?.totalAmount.orZero()

    // True only when a store is confirmed and pricing has returned an order token.
    val canCheckout: Boolean
        get() = _selectedStore.value.confirmedStore?.storeNumber != null && _pricingResponse.value?.orderToken != null

    fun getProductsAvailabilityState(): ProductsAvailabilityState? {
        return _productsAvailabilityState
    }

    fun getProductUpdated(): KotlinLiveData<Triple<ReviewOrderViewData.CartProduct, Int, String>> {
        return productUpdated
    }

    fun getPricingResponse(): KotlinLiveData<PricingDTO?> {
        return pricingResponse
    }

    fun getOrderedSuccessfully(): KotlinLiveData<String> {
        return orderedSuccessfully
    }

    fun getSubmitOrderRequiredAction(): KotlinLiveData<Pair<RequiredActionDTO, TendersDTO>> {
        return submitOrderRequiredAction
    }

    fun getCartState(): KotlinLiveData<CartStateViewData> {
        return cartState
    }

    // The refresh loop is started before cross-sell collection; both run in the view model's own
    // scope until it is cleared.
    init {
        startRefreshingCartState()

        launch {
            startLoggingCrossSellAnalytics()
                .collect()
        }
    }

    // Checks are ordered, so the first match wins. Example: 3 products with 3 unavailable gives
    // ProductsUnavailable; 3 with 1 unavailable gives OneProductUnavailable; 3 with 2 gives
    // SomeProductsUnavailable(2). A single product that is unavailable hits the size-equal branch,
    // not the one-product branch. A missing confirmed store yields an empty store name.
    internal fun getProductsAvailabilityState(cartState: CartState): ProductsAvailabilityState {
        return when {
            cartState.products.isEmpty() -> ProductsAvailabilityState.NoProducts
            _unavailableProducts.isEmpty() -> ProductsAvailabilityState.ProductsAvailable
            cartState.products.size == _unavailableProducts.size -> ProductsAvailabilityState.ProductsUnavailable(
                _selectedStore.value.confirmedStore?.name ?: "")
            _unavailableProducts.size == 1 && cartState.products.isNotEmpty() -> ProductsAvailabilityState.OneProductUnavailable(
                _unavailableProducts.first().name.translation, _selectedStore.value.confirmedStore?.name ?: "")
            else -> ProductsAvailabilityState.SomeProductsUnavailable(
                _unavailableProducts.size, _selectedStore.value.confirmedStore?.name ?: "")
        }
    }

    fun applyCoupon(coupon: ReviewOrderViewData.RewardList.Coupon) {
        // Builds a new list with the coupon appended as a copy marked applied; the list is not
        // deduplicated, so applying the same coupon twice stores it twice. Offer coupons are
        // logged by offerId, regular coupons by couponCode.
        _appliedCoupons.value = (_appliedCoupons.value + when (coupon) {
            is ReviewOrderViewData.RewardList.Coupon.OfferCoupon -> {
                logAnalyticsEvent(
                    AnalyticsEvent.MOP.ReviewOrder.AddRewardToBasket(
                        rewardParameters = AnalyticsDimension.RewardInBasket.Parameters(
                            rewardAddId = coupon.offerId,
                        )
                    )
                )
                coupon.copy(hasBeenApplied = true)
            }
            is ReviewOrderViewData.RewardList.Coupon.RegularCoupon -> {
                logAnalyticsEvent(
                    AnalyticsEvent.MOP.ReviewOrder.AddRewardToBasket(
                        rewardParameters = AnalyticsDimension.RewardInBasket.Parameters(
                            rewardAddId = coupon.couponCode,
                        )
                    )
                )
                coupon.copy(hasBeenApplied = true)
            }
        }).toMutableList()
    }

    // Logs removal by offerId or couponCode, then drops the first element equal to the argument;
    // callers must pass the applied copy (hasBeenApplied = true), and an argument equal to no
    // element leaves the list as it was.
    fun removeCoupon(coupon: ReviewOrderViewData.RewardList.Coupon) {
        when (coupon) {
            is ReviewOrderViewData.RewardList.Coupon.OfferCoupon -> {
                logAnalyticsEvent(
                    AnalyticsEvent.MOP.ReviewOrder.RemoveRewardFromBasket(
                        rewardParameters = AnalyticsDimension.RewardInBasket.Parameters(
                            rewardRemoveId = coupon.offerId,
                        )
                    )
                )
            }
            is ReviewOrderViewData.RewardList.Coupon.RegularCoupon -> {
                logAnalyticsEvent(
                    AnalyticsEvent.MOP.ReviewOrder.RemoveRewardFromBasket(
                        rewardParameters = AnalyticsDimension.RewardInBasket.Parameters(
                            rewardRemoveId = coupon.couponCode,
                        )
                    )
                )
            }
        }
        _appliedCoupons.value = (_appliedCoupons.value - coupon).toMutableList()
    }

    // The analytics lookup is launched before the duplicate request is sent, so it reads the cart
    // product by its id first.
    fun duplicateProduct(id: CartProductId) = launch {
        logTapAddProductAnalytics(id)
        modifyProductInCartUseCase(
            ModifyProductInCartUseCaseParams.DuplicateByCartId(
            id = id,
        ))
    }

    private fun startRefreshingCartState() {
        // REFRESH_DELAY_MS is 300000 ms, so a new build starts every five minutes for as long as
        // the scope lives.
        launch {
            // Reloads the cart every REFRESH_DELAY_MS, cancelling the previous load
            repeat(Int.MAX_VALUE) {
                // The previous build must be cancelled because its cart collection never completes
                // on its own.
                cartJob?.cancel()
                cartJob = launch { buildCart() }
                delay(REFRESH_DELAY_MS)
            }
        }
    }

    // Replaces the running build at once without resetting the five-minute timer of the periodic
    // loop.
    fun forceRefreshingCartState() {
        launch {
            cartJob?.cancel()
            cartJob = launch { buildCart() }
        }
    }

    // Runs on Dispatchers.Default and refreshes the store, the user's cards and the cart in
    // parallel. The cart branch keeps collecting, so this only returns once cancelled or one
    // branch fails, which cancels the others.
    internal suspend fun buildCart() {
        withContext(Dispatchers.Default) {
            awaitAll(
                async { refreshCurrentlySelectedStoreUseCase(Unit) },
                async { fetchUserCardsForCart() },
                async {
                    // Both states are written together from one emission so the raw and view-data
                    // cart always describe the same load.
                    initCartState().collect { (rawState, viewData) ->
                        _rawCartState.value = rawState
                        _cartState.value = viewData
                    }
                },
            )
        }
    }

    // Any change of store number, delivery type, coupons or the nutrition flag builds new params;
    // flatMapLatest then cancels the cart flow for the old params and starts one for the new.
    internal fun initCartState(): Flow<Pair<CartState, CartStateViewData>> {
        return combine(
            _selectedStoreNumber,
            _deliveryType,
            _appliedCoupons,
            checkFeatureFlow(FeatureFlags.NUTRITION_CALCULATOR)
        ) { selectedStoreNumber, deliveryType, appliedCoupons, isNutritionCalculatorEnabled ->
            if (selectedStoreNumber == null) {
                // Without a confirmed store no cart can be fetched, so the view state is set here
                // directly and null is emitted for filterNotNull to drop.
                _cartState.value = CartStateViewData.StoreNotSelected
                null
            } else {
                GetCartUseCaseParams(
                    storeNumber = selectedStoreNumber,
                    deliveryType = deliveryType,
                    appliedCoupons = appliedCoupons,
                    supportsDynamicNutritionValues = isNutritionCalculatorEnabled,
                )
            }
        }.filterNotNull().flatMapLatest { params ->
            flow { emitCartStates(this, params) }
        }.catchError()
    }

    // Logged as a cross-sell click by product name, then added as a base product with an empty
    // list and no cart id given.
    fun addProductToCart(id: ProductId, productName: String) = launch {
        logCrossSellProductAdded(productName)
        modifyProductInCartUseCase(
            ModifyProductInCartUseCaseParams.AddByBaseCustomisedProduct(
            CustomisedProduct(id, "1", emptyList()),
            null,
            "",
        ))
    }

    // The analytics lookup is launched first so the product can still be found in the cart by its
    // id.
    fun removeProduct(id: CartProductId) = launch {
        logTapRemoveProductAnalytics(id)
        modifyProductInCartUseCase(
            ModifyProductInCartUseCaseParams.RemoveByCartId(
            id = id,
        ))
    }

    // Undoes the most recent removal through the use case; the periodic or next forced build picks
    // up the change.
    fun restoreLastDeletedProduct() = launch {
        restoreLastDeletedProductUseCase(Unit)
    }

    fun setDeliveryType(newType: DeliveryTypeDTO) {
        logTapPickupOptionAnalytics()
        // Setting the value reloads the cart through initCartState and is read by later analytics
        // events.
        _deliveryType.value = newType
    }

    // Any error refreshes the selected store and logs the error variant of the place-order event,
    // named from the first tender's type, so an empty tender list throws there.
    fun submitOrder(tenders: TendersDTO, fromSvcReload: Boolean): Job =
        launchWithProgress(
            onError = {
                launch { refreshCurrentlySelectedStoreUseCase(Unit) }

                logAnalyticsEvent(
                    getPlaceOrderAnalyticsEvent(fromSvcReload, tenders.tenders.first().type).error()
                )
            }
        ) {
            // Card refresh is started alongside and not awaited before submitting.
            launch { fetchUserCardsForCart() }
            // Suspends until some cart build has produced a state; an Error state ends the submit
            // with no request sent.
            val cartState = _rawCartState.first { it != null }
            if (cartState is CartState.Error) return@launchWithProgress

            // Missing store, order token or total ends the submit silently, with no error raised.
            val confirmedStore = _selectedStore.value.confirmedStore ?: return@launchWithProgress
            val orderToken = _pricingResponse.value?.orderToken ?: return@launchWithProgress
            val amount = _pricingResponse.value?.summary?.totalAmount ?: return@launchWithProgress

            // Every tender is charged the full pricing total as a string, e.g. 12.5 becomes
            // "12.5".
            val newTenders = tenders.tenders.map { it.copy(amountToCharge = amount.toString()) }
            val newTendersDTO = tenders.copy(tenders = newTenders)

            // On failure the cart is rebuilt to get fresh pricing, then getOrThrow rethrows so
            // launchWithProgress's onError still runs.
            runCatching {
                submitOrderUseCase(SubmitOrderUseCaseParams(confirmedStore.storeNumber, orderToken, newTendersDTO))
            }.onFailure {
                forceRefreshingCartState()
            }.getOrThrow().also {
                // A response with an order completes it here; a required action (for example a
                // challenge) is handed to the UI, and both are handled if both are present.
                it.submitOrderResponse?.let { order ->
                    onOrderSubmit(order, newTendersDTO, fromSvcReload)
                }
                it.requiredAction?.let { requiredAction ->
                    _submitOrderRequiredAction.value = requiredAction to newTendersDTO
                }
            }
        }

    // Receives the order from any submit path and runs the same completion steps: save receipt,
    // refresh orders and card balance, log, clear cart, publish token.
    private suspend fun onOrderSubmit(
        submitOrderResponse: SubmitOrderDTO,
        tenders: TendersDTO,
        fromSvcReload: Boolean = false,
    ) {
        // Receipt building and storing are wrapped so a failure yields an empty token rather than
        // aborting completion.
        val token = runCatching {
            // runCatching is inline, so this return leaves onOrderSubmit itself: without a
            // confirmed store the cart is not cleared and no success is published.
            val selectedStore = _selectedStore.value.confirmedStore ?: return
            val receipt = ReceiptEntity().apply {
                orderToken = submitOrderResponse.orderToken
                createdAt = Clock.System.now().toEpochMilliseconds()
                // Preparation times come from the cart view data; a non-Cart state or a
                // non-numeric value falls back to 10, e.g. "15" gives 15 and "abc" gives 10.
                minimumWait = (_cartState.value as? CartStateViewData.Cart)?.minPreparationTime?.toIntOrNull() ?: 10
                maximumWait = (_cartState.value as? CartStateViewData.Cart)?.maxPreparationTime?.toIntOrNull() ?: 10
                pricing = _pricingResponse.value?.toEntity()?.apply {
                    tendersId = tenders.tenders.getOrNull(0)?.id.orEmpty()
                }
                store = selectedStore.toReceiptStoreEntity()
                // Only purchasable cart products go into the receipt, each paired with its base
                // customised product looked up by cart id.
                products = ((_cartState.value as? CartStateViewData.Cart)?.products ?: emptyList())
                    .filterIsInstance<ReviewOrderViewData.CartProduct>()
                    .filter { it.isPurchasable() }
                    .map {
                        getBaseAndBaseCustomisedProduct(
                            GetBaseAndBaseCustomisedProductParams.ByCartId(it.id)
                        ) to it
                    }.map { (customizedProduct: CustomisedProduct?, cartProduct: ReviewOrderViewData.CartProduct) ->
                        ReceiptProductEntity().apply {
                            // A product with no customised match gets an empty id and no
                            // customisations but keeps its cart price and stars.
                            productId = customizedProduct?.id?.value.orEmpty()
                            productPrice = cartProduct.price.orZero()
                            pointsEarned = cartProduct.stars.orZero()
                            customisations = (customizedProduct?.productOptions.orEmpty()).map {
                                AppliedCustomisationEntity().apply {
                                    // Non-numeric quantities are stored as 0.
                                    quantity = it.quantity.toIntOrNull().orZero()
                                    sku = it.sku
                                }
                            }.toRealmList()
                        }
                    }.toRealmList()
                isLocal = true
            }
            storeLocalOrderRecipeUseCase(receipt)
            // The stored receipt's order token becomes the token published to observers.
            receipt.orderToken
        }.getOrNull().orEmpty()
        // Failures here and in the balance refresh are ignored so the order still completes; the
        // balance is refreshed only for the first tender, and only when it has an id.
        runCatching {
            fetchPreviousOrdersUseCase(Unit)
        }
        runCatching {
            tenders.tenders[0].id?.let { refreshCardBalanceUseCase(it) }
        }

        // Uses the first tender's type as payment method; this runs before the cart is cleared so
        // the event still carries cart products.
        logAnalyticsEvent(getPlaceOrderAnalyticsEvent(fromSvcReload, tenders.tenders.first().type))

        clearCartUseCase(Unit)

        // Published last, after the cart is cleared, so observers see success only once completion
        // has run.
        _orderedSuccessfully.value = token
    }

    fun putSessionId(
        hrefUrl: String,
        data: DeviceDataSessionIdRequestDTO,
        tenders: TendersDTO,
    ) {
        // On error the cart is rebuilt and the error passes on unchanged to the base handler.
        launchWithProgress(
            onError = {
                forceRefreshingCartState()
                it
            },
        ) {
            val response = submitOrderPutSessionIdUseCase(
                SubmitOrderPutSessionIdUseCaseParam(
                    hrefUrl = hrefUrl,
                    data = data
                )
            )
            // A required action takes precedence: its let returns Unit, so the elvis branch runs
            // only when there is no required action.
            response.requiredAction?.let { requiredAction ->
                _submitOrderRequiredAction.value = requiredAction to tenders
            } ?: response.submitOrderResponse?.let { order ->
                onOrderSubmit(order, tenders)
            }
        }
    }

    fun onSubmitOrderChallengeEventReceived() {
        // Drops any pending action so it is not delivered to a new observer.
        _submitOrderRequiredAction.value = null
    }

    // Completes the order after a challenge; on error the cart is rebuilt and the error passes on.
    fun confirmChallenge(challengeConfirmation: ChallengeConfirmationDTO, tenders: TendersDTO) {
        launchWithProgress(onError = {
            forceRefreshingCartState()
            it
        }) {
            val order = submitOrderConfirmChallengeUseCase(challengeConfirmation)
            onOrderSubmit(order, tenders)
        }
    }

    fun confirmHostedPayment(confirmation: HostedPaymentConfirmationDTO, tenders: TendersDTO) {
        launchWithProgress(onError = {
            forceRefreshingCartState()
            it
        }) {
            // The stored billing address replaces the one in the confirmation before it is sent.
            val billingAddress = getBillingAddressUseCase(Unit)
            val order = submitOrderConfirmHostedPaymentUseCase(
                confirmation.copy(
                    billingAddress = billingAddress
                )
            )
            onOrderSubmit(order, tenders)
        }
    }

    // Favourite changes go straight to the use cases, with no analytics and no cart rebuild here.
    fun addProductToFavourites(id: CartProductId) = launch {
        saveFavouriteUseCase(SaveFavouriteUseCaseParam.ByCartId(id = id))
    }

    fun removeProductFromFavourites(id: CartProductId) = launch {
        deleteFavouriteProductUseCase(DeleteFavouriteUseCaseParam.ByCartId(id = id))
    }

    private fun logTapAddProductAnalytics(id: CartProductId) {
        launch {
            // Takes only the first emission of product details; with none, nothing is logged.
            val product = getProductDetailsUseCase(GetProductDetailsUseCaseParams.ByCartId(id))
                .firstOrNull()?.product ?: return@launch
            // Price and size come from the current cart view, so a product not present there logs
            // a null price and an empty size code.
            val cartProduct = (_cartState.value as? CartStateViewData.Cart)?.products
                ?.filterIsInstance<ReviewOrderViewData.CartProduct>()
                ?.firstOrNull { it.id == id }
            logAnalyticsEvent(
                AnalyticsEvent.MOP.ReviewOrder.TapAddProduct(
                    AnalyticsDimension.Product.Parameters(
                        product.name.translation,
                        product.productNumber,
                        cartProduct?.price?.toString(),
                        cartProduct?.size?.sizeCode.orEmpty(),
                    )
                )
            )
        }
    }

    // Same lookup as the add event, but logs a remove tap.
    private fun logTapRemoveProductAnalytics(id: CartProductId) {
        launch {
            val product = getProductDetailsUseCase(GetProductDetailsUseCaseParams.ByCartId(id))
                .firstOrNull()?.product ?: return@launch
            val cartProduct = (_cartState.value as? CartStateViewData.Cart)?.products
                ?.filterIsInstance<ReviewOrderViewData.CartProduct>()
                ?.firstOrNull { it.id == id }
            logAnalyticsEvent(
                AnalyticsEvent.MOP.ReviewOrder.TapRemoveProduct(
                    AnalyticsDimension.Product.Parameters(
                        product.name.translation,
                        product.productNumber,
                        cartProduct?.price?.toString(),
                        cartProduct?.size?.sizeCode.orEmpty(),
                    )
                )
            )
        }
    }

    // Stored only for analytics transit mode; null until set.
    fun setTravelType(travelType: TravelType) {
        this.travelType = travelType
    }

    // Sent with a null first argument and the MOP, order and product parameters built from current
    // state.
    fun logTapCheckoutAnalytics() = logAnalyticsEvent(
        AnalyticsEvent.MOP.ReviewOrder.TapCheckout(
            null,
            getMopParameters(),
            getOrderParameters(),
            getProductParameters(),
        )
    )

    // Null for any state other than Cart, which turns the joined analytics fields into null.
    private fun getCartProducts(): List<ReviewOrderViewData.CartProduct>? {
        return when (val state = _cartState.value) {
            is CartStateViewData.Cart -> {
                state.products.filterIsInstance<ReviewOrderViewData.CartProduct>()
            }
            else ->
                null
        }
    }

    private fun getSelectedPickupOption() =
        when (_deliveryType.value) {
            DeliveryTypeDTO.CONSUME_IN_STORE -> AnalyticsDimension.MOP.Parameters.PickUpOption.InStore
            DeliveryTypeDTO.CONSUME_OUT_OF_STORE -> AnalyticsDimension.MOP.Parameters.PickUpOption.OutOfStore
        }

    // Null when no travel type has been set; every other value maps one to one.
    private fun getTransitMode() =
        when (travelType) {
            null -> null
            TravelType.DRIVE -> AnalyticsDimension.MOP.Parameters.TransitMode.Drive
            TravelType.TRANSIT -> AnalyticsDimension.MOP.Parameters.TransitMode.Transit
            TravelType.WALK -> AnalyticsDimension.MOP.Parameters.TransitMode.Walk
            TravelType.BICYCLE -> AnalyticsDimension.MOP.Parameters.TransitMode.Bicycle
        }

    // Distance comes from the nearby store entry, which may be null.
    private fun getMopParameters(): AnalyticsDimension.MOP.Parameters =
        AnalyticsDimension.MOP.Parameters(
            selectedTransitMode = getTransitMode(),
            selectedPickupOption = getSelectedPickupOption(),
            distanceToStore = _selectedStore.value.nearbyStore?.distance,
        )

    // Wait time joins min and max, e.g. "5" and "10" give "5-10"; product ids are joined with
    // joinToString's default ", ".
    private fun getOrderParameters(): AnalyticsDimension.Order.Parameters =
        AnalyticsDimension.Order.Parameters(
            estimatedWaitTime = (_cartState.value as? CartStateViewData.Cart)?.let {
                "${it.minPreparationTime}-${it.maxPreparationTime}"
            },
            cartProductList = getCartProducts()?.map { it.productId }?.joinToString {
                it.value
            },
            totalAmount = _pricingResponse.value?.summary?.totalAmount,
            subTotalAmount = _pricingResponse.value?.summary?.subTotalAmount,
            discountAmount = _pricingResponse.value?.summary?.discountAmount,
            taxAmount = _pricingResponse.value?.summary?.taxAmount,
            stars = _pricingResponse.value?.summary?.stars,
        )

    // Each field joins the same cart product list in the same order, so the n-th name, price and
    // size code describe the same product.
    private fun getProductParameters(): AnalyticsDimension.Product.Parameters =
        AnalyticsDimension.Product.Parameters(
            productName = getCartProducts()?.joinToString {
                it.name.translation
            },
            productPrice = getCartProducts()?.joinToString {
                it.price.toString()
            },
            productSizeCode = getCartProducts()?.joinToString {
                it.size.sizeCode
            },
        )

    private fun logTapPickupOptionAnalytics() {
        logAnalyticsEvent(
            AnalyticsEvent.MOP.ReviewOrder.TapPickupOption(
                mopParameters = getMopParameters(),
            )
        )
    }

    // Same parameters for both events; fromSvcReload only chooses the reload-and-submit event over
    // the plain submit event.
    private fun getPlaceOrderAnalyticsEvent(fromSvcReload: Boolean, paymentMethod: String): AnalyticsEvent {
        val modifiedOrderParams = getOrderParameters().copy(
            orderPaymentMethod = paymentMethod,
        )
        return if (fromSvcReload) {
            AnalyticsEvent.MOP.ReviewOrder.ReloadAndSubmitOrder(
                mopParameters = getMopParameters(),
                orderParameters = modifiedOrderParams,
                productParameters = getProductParameters(),
            )
        } else {
            AnalyticsEvent.MOP.ReviewOrder.SubmitOrder(
                mopParameters = getMopParameters(),
                orderParameters = modifiedOrderParams,
                productParameters = getProductParameters(),
            )
        }
    }

    // Logs the tap with MOP parameters only.
    fun logTapStoreQuickSelectorDropdown() {
        logAnalyticsEvent(AnalyticsEvent.MOP.ReviewOrder.TapStoreSelector(
            mopParameters = getMopParameters()
        ))
    }

    // Emits Unit once per Cart state that has products; init collects it for the view model's
    // lifetime.
    private fun startLoggingCrossSellAnalytics(): Flow<Unit> = _cartState
        .filterIsInstance<CartStateViewData.Cart>()
        .filter { it.products.isNotEmpty() }
        .mapLatest { cart -> cart.products }
        .map {}

    // Records the product name of the recommendation the user added.
    private fun logCrossSellProductAdded(productName: String) {
        logAnalyticsEvent(
            AnalyticsEvent.MOP.ReviewOrder.RecommendationClicked(
                AnalyticsDimension.CrossSell.Parameters(recommendedProductClicked = productName)
            )
        )
    }

    companion object {
        /**
         * Five minutes between periodic cart rebuilds.
         */
        private const val REFRESH_DELAY_MS = 300000L
    }
}
