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
    private val getProductDetailsUseCase: GetProductDetailsUseCase,
    private val getNutrientForCartItem: GetNutrientForCartItemsUseCase,
    private val modifyProductInCartUseCase: ModifyProductInCartUseCase,
    private val updateProductInCartUseCase: UpdateProductInCartUseCase,
    private val getProductNutritionsUseCase: GetProductNutritionsUseCase,
    private val saveFavouriteUseCase: SaveFavouriteUseCase,
    private val deleteFavouriteUseCase: DeleteFavouriteUseCase,
    private val getFavouriteStateUseCase: GetFavouriteStateUseCase,
    private val refreshProductsUseCase: RefreshProductsUseCase,
    private val marketConfiguration: MarketConfiguration,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
) : BaseDialogViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {
    override val viewState: KotlinLiveData<BaseViewState>

    enum class ProductAvailabilityState {
        NONE, NOT_FOUND, NOT_FOUND_AFTER_RETRY, AVAILABLE
    }
    /**
     * Starts at NONE, meaning no lookup has finished yet.
     */
    private val _productAvailabilityState = MutableStateFlow(ProductAvailabilityState.NONE)
    val productAvailabilityState: Flow<ProductAvailabilityState>
        get() = _productAvailabilityState

    private val _favouriteButton: KotlinLiveData<FavouriteButton>
    val favouriteButton: KotlinLiveData<FavouriteButton>
        get() = _favouriteButton

    private val _modifyProductInCart = MutableStateFlow<ModifyProductInCartUseCaseResult?>(null)
    private val _modifyProductInCartLiveData: KotlinLiveData<ModifyProductInCartUseCaseResult>
    val modifyProductInCart: KotlinLiveData<ModifyProductInCartUseCaseResult>
        get() = _modifyProductInCartLiveData

    private val _updateProductInCart = MutableStateFlow<Unit?>(null)
    private val _updateProductInCartLiveData: KotlinLiveData<Unit>
    val updateProductInCart: KotlinLiveData<Unit>
        get() = _updateProductInCartLiveData

    private val _proceedButtonType = MutableStateFlow<ProceedButtonType>(ProceedButtonType.None)
    private val _proceedButtonTypeLiveData: KotlinLiveData<ProceedButtonType>
    val proceedButtonType: KotlinLiveData<ProceedButtonType>
        get() = _proceedButtonTypeLiveData

    private val _productAndNutrition: KotlinLiveData<ProductDetailViewDataAndNutritionState>
    val productAndNutrition: KotlinLiveData<ProductDetailViewDataAndNutritionState>
        get() = _productAndNutrition

    private val _productSource = MutableStateFlow<GetProductDetailsUseCaseParams?>(null)

    /**
     * flatMapLatest cancels the load for the previous source whenever a new params value is set.
     * Every emitted result, null included, advances the availability state.
     */
    private val _initialProduct: StateFlow<ProductDetailViewData?> = flow<ProductDetailViewData?> {
        emitAll(
            _productSource
                .filterNotNull()
                .flatMapLatest { params ->
                    getProductDetailsUseCase(params)
                        .onEach { setProductAvailabilityState(it?.product) }
                }
        )
    }
        .catchError()
        .flowOn(Dispatchers.Default)
        .stateIn(kmmViewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * An editable copy of the loaded product. Each newly loaded product replaces any user edits,
     * refreshes the proceed button and logs a view event.
     */
    private val _product = MutableStateFlow<ProductDetailViewData?>(null)
        .apply {
            launch {
                _initialProduct.filterNotNull().collect { product ->
                    value = product.updateProduct(marketConfiguration)
                    updateButtonType()
                    sendAnalytics(product)
                }
            }
        }

    private val _nutritions = MutableStateFlow<NutritionState?>(null)
        .apply {
            launch {
                // The initial product and the user's edits both feed the nutrition state. Edits
                // are debounced by 150 ms, so several changes within 150 ms produce one
                // evaluation, for the last of them.
                merge(
                    _initialProduct.mapNotNull { it },
                    _product.filterNotNull().debounce(150L)
                )
                    .transform { product ->
                        getChangedBeanViewState(
                            originalBean = _initialProduct.value?.selectedBean,
                            newProduct = product,
                            onComplete = {
                                if (value !is NutritionState.NutritionsAvailable) {
                                    // Null is dropped by filterNotNull in productAndNutrition, so
                                    // resetting here makes no new combined emission. Nutritions
                                    // already available are kept.
                                    value = null
                                }
                            }
                        ).also { state ->
                            emit(Pair(state, product))
                        }
                    }
                    .collect { (nutritionState, productState) ->
                        value = nutritionState
                        // request nutritions after nutrition state was reset
                        if (nutritionState is NutritionState.RequestNutritions) {
                            // The state is stored before nutritions are requested, so the request
                            // starts from the reset state.
                            requestNutritions(productState.selectedBean)
                        }
                    }
            }
        }

    init {
        // Combines loading and error state into one view state.
        viewState = asKotlinLiveData(combine(isLoading, errors) { loading, error -> BaseViewState(loading, error) })

        // transformLatest drops the favourite-state collection of the previous product on every
        // change. Without a product the button stays invisible.
        _favouriteButton = asKotlinLiveData(_product
            .transformLatest { data ->
                if (data == null) {
                    emit(FavouriteButton.Invisible)
                } else {
                    emitAll(getFavouriteStateUseCase(data))
                }
            }
            .catchError()
            .flowOn(Dispatchers.Default)
            .stateIn(kmmViewModelScope, SharingStarted.WhileSubscribed(), FavouriteButton.Invisible))

        // Clear the result again once it has been emitted
        _modifyProductInCartLiveData = asKotlinLiveData(_modifyProductInCart.filterNotNull().onEach { _modifyProductInCart.value = null })
        _updateProductInCartLiveData = asKotlinLiveData(_updateProductInCart.filterNotNull())
        _proceedButtonTypeLiveData = asKotlinLiveData(_proceedButtonType.filterNotNull())

        // Emits only once both a product and a non-null nutrition state exist. A change of the
        // nutrition calculator flag re-emits with the latest pair.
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
        _productSource.value = GetProductDetailsUseCaseParams.ByCartId(id)
        launch {
            // Opening from a cart item takes nutritions and allergens from that cart item, marked
            // as customizable, and sets them directly.
            val result = getNutrientForCartItem(id)
            _nutritions.value = NutritionState.NutritionsAvailable(result.nutritions, result.allergens, true)
        }
    }

    /**
     * Loads the product identified by the menu [id].
     */
    fun getProductDetails(id: MenuId) {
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
        launch {
            _product.update { data ->
                data?.let {
                    val newData = when (resetType) {
                        is ResetType.Size -> {
                            val newSize = resetType.size ?: data.defaultSize
                            val newBean = data.defaultBean

                            // Sizes are restored from the initially loaded product. If that has
                            // not loaded yet, the current sizes are kept.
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

                            val newSizes = _initialProduct.value?.sizes?.map { it.reset() } ?: data.sizes

                            data.copy(
                                sizes = newSizes,
                                selectedBean = newBean
                            )
                        }
                    }
                    // With no selected bean after the reset, the event is logged without product
                    // parameters.
                    val productDetailsParameters = newData.selectedBean?.let { bean ->
                        AnalyticsDimension.Product.Parameters(
                            productTranslation = bean.name.translation,
                            id = bean.id,
                            sizeCode = bean.bean.sizeCode
                        )
                    }
                    val event = when (resetType) {
                        is ResetType.Size -> AnalyticsEvent.MOP.ProductDetails.TapSizeOptionDropdown(productDetailsParameters)
                        is ResetType.Bean -> AnalyticsEvent.MOP.ProductDetails.TapBeanOptionDropdown(productDetailsParameters)
                    }

                    logAnalyticsEvent(event)
                    newData
                }
            }
            // Runs after the update so the button reflects the reset product.
            updateButtonType()
        }
    }

    /**
     * Update the state of the [productOptionCategory] that originated the event
     * changing its internal customisation state.
     */
    fun notifyCategoryUpdated(productOptionCategory: CustomisationViewData) {
        launch {
            // Replaces every customisation whose id matches the given category, in every size and
            // bean. The replacement has customisationVisitedByUser set to false.
            _product.getAndUpdate { data ->
                data?.copy(
                    sizes = data.sizes
                        .map { sizeOption ->
                            sizeOption.copy(
                                beans = sizeOption.beans
                                    .map { beanDataDTO ->
                                        beanDataDTO.copy(
                                            customisations = beanDataDTO.customisations.map { beanListDataDTO ->
                                                beanListDataDTO.updateEach {
                                                    if (it.id == productOptionCategory.id) productOptionCategory.copy(customisationVisitedByUser = false) else it
                                                }
                                            }
                                        )
                                    }
                            )
                        }
                )
            }
        }
    }

    private fun updateButtonType() {
        // The button follows how the product was opened: a cart item gives UpdateCart, every other
        // source gives AddToCart. A null source, as during a refresh-and-retry, gives None.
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
            // Adding silently does nothing until a product with a selected bean is present.
            val productDataViewData = _product.value ?: return@launch
            val bean = productDataViewData.selectedBean ?: return@launch
            // Nutritions are sent only when available; otherwise null nutritions and empty
            // allergens are passed.
            val nutritions = _nutritions.value as? NutritionState.NutritionsAvailable
            val customisedProduct = getCustomisedProduct(
                bean.productOptionsViewData,
                bean
            )
            // Stored so modifyProductInCart emits it; it is reset to null once emitted so an equal
            // later result is delivered again.
            _modifyProductInCart.value =
                modifyProductInCartUseCase(
                    ModifyProductInCartUseCaseParams.AddByBaseCustomisedProduct(
                        product = customisedProduct,
                        nutritions = nutritions?.nutritions,
                        allergens = nutritions?.allergens ?: ""
                    )
                ).also {
                    // Only an Added result is logged as an add event.
                    if (it is ModifyProductInCartUseCaseResult.Added) {
                        logAddProductEvent(productBeanViewData = bean)
                    }
                }
        }

    private fun logAddProductEvent(productBeanViewData: ProductBeanViewData) {
        logAnalyticsEvent(
            AnalyticsEvent.MOP.ProductDetails.AddProduct(
                product = AnalyticsDimension.Product.Parameters(
                    productTranslation = productBeanViewData.name.translation,
                    id = productBeanViewData.id,
                    sizeCode = productBeanViewData.bean.sizeCode
                )
            )
        )
    }

    private fun logUpdateProductEvent(productBeanViewData: ProductBeanViewData) {
        logAnalyticsEvent(
            AnalyticsEvent.MOP.ProductDetails.UpdateProduct(
                product = AnalyticsDimension.Product.Parameters(
                    productTranslation = productBeanViewData.name.translation,
                    id = productBeanViewData.id,
                    sizeCode = productBeanViewData.bean.sizeCode
                )
            )
        )
    }

    fun updateProductInCart(): Job =
        launch {
            val productSource = _productSource.value
            // Updating only applies when the screen was opened from a cart item; the cart id comes
            // from that source.
            if (productSource !is GetProductDetailsUseCaseParams.ByCartId) return@launch
            val nutritions = _nutritions.value as? NutritionState.NutritionsAvailable
            val bean = _product.value?.selectedBean ?: return@launch

            updateProductInCartUseCase(
                UpdateProductInCartUseCaseParams(
                    cartId = productSource.id,
                    product = getCustomisedProduct(bean.productOptionsViewData, bean),
                    nutritions = nutritions?.nutritions,
                    allergens = nutritions?.allergens ?: ""
                )
            )
            logUpdateProductEvent(bean)
            // Signals completion to observers after the update call has returned and the event has
            // been logged.
            _updateProductInCart.value = Unit
        }

    fun requestNutritions(initialBean: ProductBeanViewData? = null) {
        // A failed request switches to NutritionsError. The proceed button is still recomputed on
        // that path as well.
        launchWithProgress(onError = {
            _nutritions.value = NutritionState.NutritionsError
            updateButtonType()
        }) {
            val initialProduct = _initialProduct.value
            // A product without internal customisations uses the nutritions of its productMenuId
            // and is marked not customizable. Otherwise the nutritionId of the currently selected
            // bean is used, falling back to the initial bean. If the needed id is null, the
            // nutrition state is left untouched.
            if (initialProduct?.internalCustomisations?.isEmpty() == true) {
                initialProduct.selectedBean?.productMenuId?.let { productMenuId ->
                    val productNutritions = getProductNutritionsUseCase(productMenuId)
                    _nutritions.value = NutritionState.NutritionsAvailable(
                        nutritions = productNutritions,
                        allergens = (initialBean ?: initialProduct.selectedBean)?.allergens.orEmpty(),
                        asCustomizable = false
                    )
                }
            } else {
                val currentProduct = _product.value?.selectedBean ?: initialProduct?.selectedBean
                currentProduct?.nutritionId?.let { nutritionId ->
                    val productNutritions = getProductNutritionsUseCase(nutritionId)
                    _nutritions.value = NutritionState.NutritionsAvailable(
                        nutritions = productNutritions,
                        allergens = (initialBean ?: currentProduct).allergens.orEmpty(),
                        asCustomizable = true
                    )
                }
            }
            // Recomputed after every successful request, including when no nutritions could be
            // requested.
            updateButtonType()
        }
    }

    fun saveFavourite(): Job =
        launch {
            _product.value?.selectedBean?.let { bean ->
                val customisedProduct = getCustomisedProduct(
                    bean.productOptionsViewData,
                    bean
                )
                saveFavouriteUseCase(
                    SaveFavouriteUseCaseParam.ByBaseCustomisedProduct(customisedProduct)
                )
            }
        }

    fun deleteFavourite(): Job =
        launch {
            _product.value?.selectedBean?.let { bean ->
                deleteFavouriteUseCase(DeleteFavouriteUseCaseParam.ByBaseCustomisedProduct(getCustomisedProduct(bean.productOptionsViewData, bean)))
            }
        }

    /**
     * Drives the not-found flow: a found product always gives AVAILABLE. The first miss gives
     * NOT_FOUND and the second gives NOT_FOUND_AFTER_RETRY. A miss while AVAILABLE or
     * NOT_FOUND_AFTER_RETRY leaves the state unchanged.
     */
    private fun setProductAvailabilityState(product: Product?) {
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

    fun fetchProductsAndRetry(id: ProductId?) {
        // Without an id there is nothing to retry, so the state goes straight to
        // NOT_FOUND_AFTER_RETRY.
        if (id == null) {
            _productAvailabilityState.value = ProductAvailabilityState.NOT_FOUND_AFTER_RETRY
            return
        }
        launchWithProgress {
            // Clearing the source first makes the later getProductDetails(id) a fresh value. A
            // StateFlow ignores a value equal to its current one, so re-setting the same
            // ByProductId would not reload after the refresh.
            _productSource.value = null
            refreshProductsUseCase(Unit)
            getProductDetails(id)
        }
    }

    private suspend fun getCustomisedProduct(currentList: List<CustomisationViewData>, bean: ProductBeanViewData): CustomisedProduct =
        withContext(Dispatchers.Default) {
            currentList.buildCustomisedProduct(bean)
        }

    private fun sendAnalytics(product: ProductDetailViewData) {
        // The view event uses the selected size as size code and passes the product id as a
        // separate parameter.
        logAnalyticsEvent(
            AnalyticsEvent.MOP.ProductDetails.ViewProduct(
                product = AnalyticsDimension.Product.Parameters(
                    productTranslation = product.selectedBean?.name?.translation,
                    sizeCode = product.selectedSize
                )
            ),
            parameters = listOf(AnalyticsParams.PRODUCT_ID.param to product.id)
        )
    }

    fun sendAnalyticsWithProductInfo(event: AnalyticsEvent) {
        // Nothing is logged until a bean is selected.
        _product.value
            ?.selectedBean
            ?.let { productBeanViewData ->
                logAnalyticsEvent(
                    event.addDimension(
                        AnalyticsDimension.Product(
                            parameters = AnalyticsDimension.Product.Parameters(
                                productTranslation = productBeanViewData.name.translation,
                                id = productBeanViewData.id,
                                sizeCode = productBeanViewData.bean.sizeCode
                            )
                        )
                    )
                )
            }
    }

}
