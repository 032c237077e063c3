/*
 * Drives a product detail screen: a load request picks the product source, the loaded product
 * becomes an editable copy, and nutritions, the favourite button, the proceed button and
 * availability are derived from it. Each getProductDetails overload writes `_productSource`, and
 * `_initialProduct` reloads from the latest value while `_product` and `_nutritions` are fed by
 * collectors started during construction. User actions such as resets, category updates and
 * nutrition requests rewrite `_product` or `_nutritions` and then recompute the proceed button
 * from the source kind. Cart and favourite actions turn the selected bean into a customised
 * product, call a use case and log analytics. Flows reach the UI as KotlinLiveData built in the
 * init block.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseDialogViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsDimension
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsParams
import com.jaldara.emea.order_kmm.data.vo.CartId
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductId
import com.jaldara.emea.order_kmm.data.vo.MenuId
import com.jaldara.emea.order_kmm.data.vo.Product
import com.jaldara.emea.order_kmm.data.vo.ProductId
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.ProductBeanViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.ProductDetailViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.toCustomisedProduct
import com.jaldara.emea.order_kmm.usecases.DeleteFavouriteUseCase
import com.jaldara.emea.order_kmm.usecases.DeleteFavouriteUseCaseParam
import com.jaldara.emea.order_kmm.usecases.GetFavouriteStateUseCase
import com.jaldara.emea.order_kmm.usecases.GetNutrientForCartItemsUseCase
import com.jaldara.emea.order_kmm.usecases.GetProductDetailsUseCase
import com.jaldara.emea.order_kmm.usecases.GetProductDetailsUseCaseParams
import com.jaldara.emea.order_kmm.usecases.GetProductNutritionsUseCase
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCase
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCaseParams
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCaseResult
import com.jaldara.emea.order_kmm.usecases.RefreshProductsUseCase
import com.jaldara.emea.order_kmm.usecases.SaveFavouriteUseCase
import com.jaldara.emea.order_kmm.usecases.SaveFavouriteUseCaseParam
import com.jaldara.emea.order_kmm.usecases.UpdateProductInCartUseCase
import com.jaldara.emea.order_kmm.usecases.UpdateProductInCartUseCaseParams

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** ViewModel for the product detail screen. */
class ProductDetailViewModel(
    internal val getProductDetailsUseCase: GetProductDetailsUseCase,
    private val getNutrientForCartItem: GetNutrientForCartItemsUseCase,
    private val modifyProductInCartUseCase: ModifyProductInCartUseCase,
    private val updateProductInCartUseCase: UpdateProductInCartUseCase,
    internal val getProductNutritionsUseCase: GetProductNutritionsUseCase,
    private val saveFavouriteUseCase: SaveFavouriteUseCase,
    private val deleteFavouriteUseCase: DeleteFavouriteUseCase,
    internal val getFavouriteStateUseCase: GetFavouriteStateUseCase,
    private val refreshProductsUseCase: RefreshProductsUseCase,
    internal val marketConfiguration: MarketConfiguration,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
) : BaseDialogViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {
    /**
     * Assigned in the init block from the loading and error flows, so it is available only after
     * construction finishes.
     */
    override val viewState: KotlinLiveData<BaseViewState>

    /**
     * Tracks how far the not-found retry has gone: NONE becomes NOT_FOUND on the first missing
     * product, NOT_FOUND_AFTER_RETRY on the next, and AVAILABLE as soon as any product is found.
     */
    enum class ProductAvailabilityState {
        NONE, NOT_FOUND, NOT_FOUND_AFTER_RETRY, AVAILABLE
    }
    /**
     * Starts at NONE, so the first null product passed to setProductAvailabilityState counts as
     * the first miss rather than the retry.
     */
    private val _productAvailabilityState = MutableStateFlow(ProductAvailabilityState.NONE)
    val productAvailabilityState: Flow<ProductAvailabilityState>
        get() = _productAvailabilityState

    /**
     * Derived from `_product` in the init block, so it follows whichever product is currently
     * selected.
     */
    private val _favouriteButton: KotlinLiveData<FavouriteButton>
    val favouriteButton: KotlinLiveData<FavouriteButton>
        get() = _favouriteButton

    /**
     * Null means no pending result; the LiveData filters nulls and writes null back after each
     * emission, so one add result reaches observers once.
     */
    private val _modifyProductInCart = MutableStateFlow<ModifyProductInCartUseCaseResult?>(null)
    private val _modifyProductInCartLiveData: KotlinLiveData<ModifyProductInCartUseCaseResult>
    val modifyProductInCart: KotlinLiveData<ModifyProductInCartUseCaseResult>
        get() = _modifyProductInCartLiveData

    /**
     * Holds Unit after the first update; the LiveData filters out the initial null.
     */
    private val _updateProductInCart = MutableStateFlow<Unit?>(null)
    private val _updateProductInCartLiveData: KotlinLiveData<Unit>
    val updateProductInCart: KotlinLiveData<Unit>
        get() = _updateProductInCartLiveData

    /**
     * Starts as None until updateButtonType derives a value from `_productSource`.
     */
    internal val _proceedButtonType = MutableStateFlow<ProceedButtonType>(ProceedButtonType.None)
    private val _proceedButtonTypeLiveData: KotlinLiveData<ProceedButtonType>
    val proceedButtonType: KotlinLiveData<ProceedButtonType>
        get() = _proceedButtonTypeLiveData

    /**
     * Emits only after a product and a nutrition state both exist; see the combine in the init
     * block.
     */
    private val _productAndNutrition: KotlinLiveData<ProductDetailViewDataAndNutritionState>
    val productAndNutrition: KotlinLiveData<ProductDetailViewDataAndNutritionState>
        get() = _productAndNutrition

    /**
     * The single switch that selects what to load; null means nothing is requested yet, and
     * fetchProductsAndRetry clears it on purpose.
     */
    private val _productSource = MutableStateFlow<GetProductDetailsUseCaseParams?>(null)

    /**
     * flatMapLatest cancels the load for earlier params when a new source is set, so only the
     * latest request produces the initial product. With WhileSubscribed, loading runs only while
     * something collects this flow, and the value stays null until then.
     */
    internal val _initialProduct: StateFlow<ProductDetailViewData?> = flow<ProductDetailViewData?> {
        emitAll(
            _productSource
                .filterNotNull()
                .flatMapLatest { params ->
                    getProductDetailsUseCase(params)
                        .toInitialProductDetails(this@ProductDetailViewModel)
                }
        )
    }
        .catchError()
        .flowOn(Dispatchers.Default)
        .stateIn(kmmViewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * An editable copy of the loaded product. Each newly loaded product keeps the currently selected
     * bean's customisations (ProductMapFlow).
     */
    internal val _product = MutableStateFlow<ProductDetailViewData?>(null)
        .apply {
            // The collector starts from the property initializer, so it begins while the object is
            // still being constructed, before the init block assigns the LiveData fields.
            launch {
                collectProduct(this@ProductDetailViewModel)
            }
        }

    internal val _nutritions = MutableStateFlow<NutritionState?>(null)
        .apply {
            // Started from the initializer like the product collector, so it is running before any
            // getProductDetails call.
            launch {
                // Products whose nutritions need no request (bean not customised, or the
                // calculator off) take the nutritions of their selected bean.
                collectNutritions(this@ProductDetailViewModel)
            }
        }

    /**
     * The fields assigned here are declared without initializers; they must be set before any
     * observer reads them.
     */
    init {
        // Each change to either the loading flag or the errors flow yields a fresh BaseViewState
        // holding both.
        viewState = asKotlinLiveData(combine(isLoading, errors) { loading, error -> BaseViewState(loading, error) })

        // transformLatest drops the favourite lookup for an older product as soon as a newer one
        // arrives, so the button cannot show a stale favourite state.
        _favouriteButton = asKotlinLiveData(_product
            .transformLatest { data ->
                if (data == null) {
                    // With no product loaded the button is hidden, which also matches the stateIn
                    // initial value.
                    emit(FavouriteButton.Invisible)
                } else {
                    // The lookup's boolean maps to Filled when true and Empty when false.
                    flatMapFavourite(this, data) { if (it) FavouriteButton.Filled else FavouriteButton.Empty }
                }
            }
            .catchError()
            .flowOn(Dispatchers.Default)
            .stateIn(kmmViewModelScope, SharingStarted.WhileSubscribed(), FavouriteButton.Invisible))

        // Clear the result again once it has been emitted
        _modifyProductInCartLiveData = asKotlinLiveData(_modifyProductInCart.filterNotNull().onEach { _modifyProductInCart.value = null })
        // No reset to null here, so only the first Unit is emitted until the value changes.
        _updateProductInCartLiveData = asKotlinLiveData(_updateProductInCart.filterNotNull())
        // `_proceedButtonType` is non-nullable, so this passes every value through, starting with
        // None.
        _proceedButtonTypeLiveData = asKotlinLiveData(_proceedButtonType.filterNotNull())

        // combine emits nothing until all three sources have produced a value, then re-emits
        // whenever any of them changes, for example when the calculator flag flips.
        _productAndNutrition = asKotlinLiveData(
            combine(
                _product.filterNotNull(),
                _nutritions.filterNotNull(),
                checkFeatureFlow(FeatureFlags.NUTRITION_CALCULATOR)
            ) { product, nutritions, isNutritionCalculatorEnabled ->
                ProductDetailViewDataAndNutritionState(product, nutritions, isNutritionCalculatorEnabled)
            }
        )
    }

    /**
     * Loads the product of the cart item [id] and requests the nutritions of that cart item.
     */
    fun getProductDetails(id: CartId) {
        // Setting the source triggers the product load; the nutrition request below runs in
        // parallel rather than waiting for it.
        _productSource.value = GetProductDetailsUseCaseParams.ByCartId(id)
        launch {
            val result = getNutrientForCartItem(id)
            // Cart items get nutritions from this direct request instead of from the selected
            // bean.
            _nutritions.value = NutritionState.NutritionsAvailable(result.nutritions, result.allergens, true)
        }
    }

    /**
     * Loads the product identified by the menu [id].
     */
    fun getProductDetails(id: MenuId) {
        // Only the source changes; nutritions arrive through the nutrition collector.
        _productSource.value = GetProductDetailsUseCaseParams.ByMenuId(id)
    }

    /**
     * Loads the product identified by the product [id].
     */
    fun getProductDetails(id: ProductId) {
        _productSource.value = GetProductDetailsUseCaseParams.ByProductId(id)
    }

    /**
     * Loads the product identified by the favourite product [id].
     */
    fun getProductDetails(id: FavouriteProductId) {
        _productSource.value = GetProductDetailsUseCaseParams.ByFavouriteProductId(id)
    }

    /**
     * Loads the product based on [product] with its applied changes. Meant to be used with
     * customised products.
     */
    fun getProductDetails(product: CustomisedProduct) {
        // Loads from a customised base product; updateButtonType later maps this source to
        // AddToCart.
        _productSource.value = GetProductDetailsUseCaseParams.ByBaseCustomisedProduct(product)
    }

    /**
     * Reset the changes in customisations.
     *
     * Both reset types restore the sizes of the initially loaded product.
     * [ResetType.Size] also selects the given or default size together with the default bean,
     * [ResetType.Bean] selects the given or default bean.
     */
    fun resetCustomisations(resetType: ResetType) {
        // Runs in a coroutine, so the reset and the button update happen after this call returns.
        launch {
            // With no product loaded the update returns null unchanged, so nothing is logged for
            // that reset.
            _product.update { data ->
                data?.let {
                    val newData = when (resetType) {
                        is ResetType.Size -> {
                            // Example: ResetType.Size(null) selects `defaultSize` and
                            // `defaultBean` together, whatever bean was picked before.
                            val newSize = resetType.size ?: data.defaultSize
                            val newBean = data.defaultBean

                            // Sizes come from the initially loaded product with reset() applied to
                            // each; if `_initialProduct` or its sizes are null, the current sizes
                            // are kept.
                            val newSizes = _initialProduct.value?.sizes?.map { it.reset() } ?: data.sizes

                            data.copy(
                                sizes = newSizes,
                                selectedSize = newSize,
                                selectedBean = newBean,
                            )
                        }

                        is ResetType.Bean -> {
                            // Keep the selected size and switch to the given or default bean.
                            val newBean = resetType.size ?: data.defaultBean

                            // Same restoration of sizes as the size reset, so a bean reset also
                            // discards size-level changes.
                            val newSizes = _initialProduct.value?.sizes?.map { it.reset() } ?: data.sizes

                            data.copy(
                                sizes = newSizes,
                                selectedBean = newBean
                            )
                        }
                    }
                    // Parameters describe the bean selected after the reset, and are null when no
                    // bean is selected.
                    val productDetailsParameters = newData.selectedBeanViewData()?.let { bean ->
                        AnalyticsDimension.Product.Parameters(
                            productName = bean.name.translation,
                            productNumber = bean.id.value,
                            productSizeCode = bean.bean.sizeCode
                        )
                    }
                    // The event names which dropdown caused the reset.
                    val event = when (resetType) {
                        is ResetType.Size -> AnalyticsEvent.MOP.ProductDetails.TapSizeOptionDropdown(productDetailsParameters)
                        is ResetType.Bean -> AnalyticsEvent.MOP.ProductDetails.TapBeanOptionDropdown(productDetailsParameters)
                    }

                    logAnalyticsEvent(event)
                    newData
                }
            }
            // Called after the update so the button reflects the state the reset produced.
            updateButtonType()
        }
    }

    /**
     * Update the state of the [productOptionCategory] that originated the event
     * changing its internal customisation state.
     */
    fun notifyCategoryUpdated(productOptionCategory: CustomisationViewData) {
        // The update runs in a coroutine, so the caller returns before `_product` changes.
        launch {
            applyCategoryUpdate(productOptionCategory)
        }
    }

    internal fun updateButtonType() {
        // The button depends only on how the product was loaded: cart items are updated, every
        // other source adds to the cart, and no source shows no button.
        _proceedButtonType.value = when (_productSource.value) {
            is GetProductDetailsUseCaseParams.ByMenuId,
            is GetProductDetailsUseCaseParams.ByBaseCustomisedProduct,
            is GetProductDetailsUseCaseParams.ByFavouriteProductId,
            is GetProductDetailsUseCaseParams.ByProductId -> ProceedButtonType.AddToCart
            is GetProductDetailsUseCaseParams.ByCartId -> ProceedButtonType.UpdateCart
            null -> ProceedButtonType.None
        }
    }

    fun addProductToCart(): Job =
        launch {
            // Nothing is emitted when no product or no selected bean exists, so observers of
            // modifyProductInCart see no result in that case.
            val productDataViewData = _product.value ?: return@launch
            val bean = productDataViewData.selectedBeanViewData() ?: return@launch
            // Nutritions are attached only in the available state; in any other state nutritions
            // go as null and allergens as an empty string.
            val nutritions = _nutritions.value as? NutritionState.NutritionsAvailable
            // The cart entry is built from the selected bean's current option view data, so
            // customisations made on screen are included.
            val customisedProduct = getCustomisedProduct(
                bean.productOptionsViewData,
                bean
            )
            _modifyProductInCart.value =
                modifyProductInCartUseCase(
                    ModifyProductInCartUseCaseParams.AddByBaseCustomisedProduct(
                        customisedProduct = customisedProduct,
                        nutritions = nutritions?.nutritions,
                        allergens = nutritions?.allergens ?: ""
                    )
                ).also {
                    // The add event is logged only for an Added result; other results are still
                    // published to observers.
                    if (it is ModifyProductInCartUseCaseResult.Added) {
                        logAddProductEvent(productBeanViewData = bean)
                    }
                }
        }

    /**
     * Parameters come from the bean, so name, number and size code describe the exact variant
     * added.
     */
    private fun logAddProductEvent(productBeanViewData: ProductBeanViewData) {
        logAnalyticsEvent(
            AnalyticsEvent.MOP.ProductDetails.AddProduct(
                productParameters = AnalyticsDimension.Product.Parameters(
                    productName = productBeanViewData.name.translation,
                    productNumber = productBeanViewData.id.value,
                    productSizeCode = productBeanViewData.bean.sizeCode
                )
            )
        )
    }

    private fun logUpdateProductEvent(productBeanViewData: ProductBeanViewData) {
        logAnalyticsEvent(
            AnalyticsEvent.MOP.ProductDetails.UpdateProduct(
                productParameters = AnalyticsDimension.Product.Parameters(
                    productName = productBeanViewData.name.translation,
                    productNumber = productBeanViewData.id.value,
                    productSizeCode = productBeanViewData.bean.sizeCode
                )
            )
        )
    }

    /**
     * Returns the Job so a caller can wait for the update to finish.
     */
    fun updateProductInCart(): Job =
        launch {
            val productSource = _productSource.value
            // Only a product opened from a cart item can be updated; for any other source this
            // returns without doing anything.
            if (productSource !is GetProductDetailsUseCaseParams.ByCartId) return@launch
            val nutritions = _nutritions.value as? NutritionState.NutritionsAvailable
            val bean = _product.value?.selectedBeanViewData() ?: return@launch

            // The cart item id from the source is passed as the old id, and the customised product
            // from the current bean replaces it.
            updateProductInCartUseCase(
                UpdateProductInCartUseCaseParams(
                    oldCartProductId = productSource.id,
                    cartProduct = getCustomisedProduct(bean.productOptionsViewData, bean),
                    nutritions = nutritions?.nutritions,
                    allergens = nutritions?.allergens ?: ""
                )
            )
            // The event and the completion signal follow the use case call, without checking what
            // it returned.
            logUpdateProductEvent(bean)
            _updateProductInCart.value = Unit
        }

    /**
     * On failure the nutrition state becomes NutritionsError, and both paths recompute the proceed
     * button afterwards.
     */
    fun requestNutritions(initialBean: ProductBeanViewData? = null) {
        launchWithProgress(onError = {
            _nutritions.value = NutritionState.NutritionsError
            updateButtonType()
        }) {
            fetchNutritions(initialBean)
            updateButtonType()
        }
    }

    /**
     * Does nothing when no bean is selected; the product is saved with its current customisations.
     */
    fun saveFavourite(): Job =
        launch {
            _product.value?.selectedBeanViewData()?.let { bean ->
                val customisedProduct = getCustomisedProduct(
                    bean.productOptionsViewData,
                    bean
                )
                saveFavouriteUseCase(
                    SaveFavouriteUseCaseParam.ByBaseCustomisedProduct(customisedProduct)
                )
            }
        }

    /**
     * Removes the favourite matching the customised form of the selected bean, so the current
     * customisations must match the saved ones.
     */
    fun deleteFavourite(): Job =
        launch {
            _product.value?.selectedBeanViewData()?.let { bean ->
                deleteFavouriteUseCase(DeleteFavouriteUseCaseParam.ByBaseCustomisedProduct(getCustomisedProduct(bean.productOptionsViewData, bean)))
            }
        }

    /**
     * Example: starting at NONE, a null product gives NOT_FOUND and a second null gives
     * NOT_FOUND_AFTER_RETRY; further nulls, or a null after AVAILABLE, leave the state unchanged.
     */
    internal fun setProductAvailabilityState(product: Product?) {
        if (product != null) {
            _productAvailabilityState.value = ProductAvailabilityState.AVAILABLE
            return
        }
        when (_productAvailabilityState.value) {
            ProductAvailabilityState.NONE -> {
                _productAvailabilityState.value = ProductAvailabilityState.NOT_FOUND
            }
            ProductAvailabilityState.NOT_FOUND -> {
                _productAvailabilityState.value = ProductAvailabilityState.NOT_FOUND_AFTER_RETRY
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Without an id there is nothing to retry, so this jumps straight to the final not-found
     * state.
     */
    fun fetchProductsAndRetry(id: ProductId?) {
        if (id == null) {
            _productAvailabilityState.value = ProductAvailabilityState.NOT_FOUND_AFTER_RETRY
            return
        }
        launchWithProgress {
            // Clearing the source first means setting the same id again after the refresh is a
            // change that MutableStateFlow emits, so the product reloads against the refreshed
            // data.
            _productSource.value = null
            refreshProductsUseCase(Unit)
            getProductDetails(id)
        }
    }

    /**
     * Runs the conversion on the Default dispatcher so the caller's dispatcher is not used for it.
     */
    internal suspend fun getCustomisedProduct(currentList: List<CustomisationViewData>, bean: ProductBeanViewData): CustomisedProduct =
        withContext(Dispatchers.Default) {
            currentList.toCustomisedProduct(bean)
        }

    /**
     * Unlike the other events this sends the selected size rather than the bean size code, leaves
     * out the product number, and adds the product id as a separate param.
     */
    internal fun sendAnalytics(product: ProductDetailViewData) {
        logAnalyticsEvent(
            AnalyticsEvent.MOP.ProductDetails.ViewProduct(
                productParameters = AnalyticsDimension.Product.Parameters(
                    productName = product.selectedBeanViewData()?.name?.translation,
                    productSizeCode = product.selectedSize
                )
            ),
            params = listOf(AnalyticsParams.PRODUCT_ID.param to product.id)
        )
    }

    /**
     * Adds the selected bean's product dimension to any event; when no product or bean is selected
     * the event is not logged at all.
     */
    fun sendAnalyticsWithProductInfo(event: AnalyticsEvent) {
        _product.value
            ?.selectedBeanViewData()
            ?.let { productBeanViewData ->
                logAnalyticsEvent(
                    event.addDimension(
                        AnalyticsDimension.Product(
                            parameters = AnalyticsDimension.Product.Parameters(
                                productName = productBeanViewData.name.translation,
                                productNumber = productBeanViewData.id.value,
                                productSizeCode = productBeanViewData.bean.sizeCode
                            )
                        )
                    )
                )
            }
    }

}
