/*
 * Keeps the mobile-order menu, favourites, previous orders and preferences in a local store
 * (orderDao), refreshes them from mopApiService, and forwards checkout calls to the API with a
 * fresh risk assessment attached. Construction calls initialise(), which launches a one-time load
 * on orderScope: it drops the old menu, fetches products since the stored last-modified stamp,
 * optionally fetches onboarding metadata, then starts observing the selected store. If a user is
 * logged in, a second job waits for that load to finish, then fetches favourites and previous
 * orders. menuIsLoading and areProductsUpdated carry that progress to readers.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.logEvent
import com.jaldara.emea.base_kmm.common.usecases.AuthManager
import com.jaldara.emea.base_kmm.common.usecases.RiskProvider
import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.CouponDTO
import com.jaldara.emea.base_kmm.data.vo.CouponOfferDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.HostedPaymentConfirmationDTO
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.utils.LanguageUtils
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.errors.RealmDebugOnlyException
import com.jaldara.emea.base_kmm.utils.errors.RepositoryException
import com.jaldara.emea.base_kmm.utils.extensions.DateExtensions.parseToInstant
import com.jaldara.emea.order_kmm.data.vo.CartPricingDTO
import com.jaldara.emea.order_kmm.data.vo.CartStatusDTO
import com.jaldara.emea.order_kmm.data.vo.CrossSellProductDTO
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.FavouriteProduct
import com.jaldara.emea.order_kmm.data.vo.MenuDTO
import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import com.jaldara.emea.order_kmm.data.vo.MenuType
import com.jaldara.emea.order_kmm.data.vo.OnboardingMetadataDTO
import com.jaldara.emea.order_kmm.data.vo.OrderMenuProduct
import com.jaldara.emea.order_kmm.data.vo.OrderPreferencesDTO
import com.jaldara.emea.order_kmm.data.vo.PostFavouriteProductDTO
import com.jaldara.emea.order_kmm.data.vo.PricingDTO
import com.jaldara.emea.order_kmm.data.vo.Product
import com.jaldara.emea.order_kmm.data.vo.ProductDTO
import com.jaldara.emea.order_kmm.data.vo.ProductEntity
import com.jaldara.emea.order_kmm.data.vo.ProductId
import com.jaldara.emea.order_kmm.data.vo.ProductsNutritionItemsPaginatedDTO
import com.jaldara.emea.order_kmm.data.vo.Receipt
import com.jaldara.emea.order_kmm.data.vo.ReceiptEntity
import com.jaldara.emea.order_kmm.data.vo.SizeTranslationDTO
import com.jaldara.emea.order_kmm.data.vo.SubmitOrderChallengePossibilityDTO
import com.jaldara.emea.order_kmm.data.vo.SubmitOrderDTO
import com.jaldara.emea.order_kmm.data.vo.TendersDTO
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository

import io.github.aakira.napier.Napier
import io.ktor.http.Headers

import kotlin.Pair
import kotlin.time.TimeSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.datetime.Clock

/**
 * orderScope and prevOrderScope default to a SupervisorJob on Dispatchers.Default, so a failing
 * child job does not cancel its sibling jobs or the scope. Previous orders run on a scope of their
 * own.
 */
class OrderRepositoryImpl(
    internal val mopApiService: MOPApiService,
    internal val orderDao: OrderDao,
    internal val selectedStoreStream: Flow<String>,
    private val analyticsHelper: AnalyticsHelper,
    private val riskProvider: RiskProvider,
    internal val authManager: AuthManager,
    private val marketConfiguration: MarketConfiguration,
    internal val storesRepository: StoresRepository,
    internal val telemetryClient: TelemetryClient,
    internal val orderScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    private val prevOrderScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : OrderRepository {

    /**
     * Because the list lives in the companion object, every instance of this class shares the same
     * mutable list.
     */
    companion object {
        val products: MutableList<ProductDTO> = mutableListOf()
    }

    /**
     * Set on the first initialise() call and never reset in this class, so the menu load runs at
     * most once per instance even if initialise() is called again.
     */
    private var initJob: Job? = null

    /**
     * Job started once the initial menu load has finished.
     */
    private var menuSelectionJob: Job? = null

    /**
     * Replaced on every initialise() call; fetchUserMenus() cancels it when it is still running so
     * the user menus are not fetched twice at once.
     */
    private var userMenuJob: Job? = null

    /**
     * initBody() sets this to true; waitForMenuLoading() suspends until it turns false again.
     */
    internal val menuIsLoading = MutableStateFlow(false)

    /**
     * Receives only RealmDebugOnlyException failures from the initial load; other load errors are
     * swallowed there.
     */
    private val errorStream = MutableStateFlow<Throwable?>(null)

    /**
     * Set to `true` once the user menus have been fetched.
     * The receipts and favourites streams are flat-mapped from it.
     */
    private val areProductsUpdated = MutableStateFlow(false)

    /**
     * Job fetching the favourite menu.
     */
    var favouriteProductsJob: Job? = null

    /**
     * Job fetching the previous orders.
     */
    var previousOrdersJob: Job? = null

    /**
     * The load starts during construction, so every dependency above must be usable before the
     * constructor returns.
     */
    init {
        initialise()
    }

    override fun getLoadingStateFlow(): Flow<Boolean> = menuIsLoading

    override fun getErrorStream(): MutableStateFlow<Throwable?> = errorStream

    /**
     * Does nothing when the market does not support mobile order and pay. Otherwise it always
     * launches a new user-menu job, even when the menu load was already started by an earlier
     * call.
     */
    override fun initialise() {
        if (!marketConfiguration.supportsMobileOrderAndPay) return
        if (initJob == null) {
            initJob = orderScope.launch {
                runCatching {
                    initBody()
                }
            }
        }
        // The user-menu job runs alongside initJob, but internalFetchUserMenus() joins initJob
        // first, so favourites are always fetched after the products are stored.
        userMenuJob = orderScope.launch {
            runCatching {
                if (authManager.isUserLoggedIn()) {
                    internalFetchUserMenus()
                }
            }
        }
    }

    /**
     * Each step is wrapped on its own, so a failed old-menu removal or product fetch does not stop
     * the later steps or the start of store observation.
     */
    private suspend fun initBody() {
        menuIsLoading.value = true

        runCatching {
            orderDao.removeOldMenu()
        }.exceptionOrNull()?.let { if (it is RealmDebugOnlyException) getErrorStream().value = it }

        // The analytics event is logged with the result of this step whether it succeeded or
        // failed. Only RealmDebugOnlyException reaches errorStream.
        runCatching {
            getAllProducts()
        }.also { result ->
            result.exceptionOrNull()?.let { if (it is RealmDebugOnlyException) getErrorStream().value = it }
        }.logEvent(analyticsHelper, AnalyticsEvent.MOP.Request.GetProducts)

        runCatching {
            if (marketConfiguration.supportsMobileOrderAndPayOnboarding) {
                fetchOnboarding()
            }
        }

        // Store observation starts only after the products and onboarding steps have finished.
        menuSelectionJob = orderScope.launch { observeSelectedStore() }
    }

    /**
     * Cancels any user-menu job still running from initialise() and then runs the same fetch in
     * the caller's coroutine.
     */
    override suspend fun fetchUserMenus() {
        userMenuJob?.run { if(isActive) cancel() }
        internalFetchUserMenus()
    }

    /**
     * Runs fetchFavoriteMenu(true) because areProductsUpdated is still false at that point; the
     * flag is then set so fetchPreviousMenu() passes its own check. Swapping these steps would
     * make fetchPreviousMenu() return early.
     */
    private suspend fun internalFetchUserMenus(){
        initJob?.run { if (isActive) join() }

        runCatching {
            fetchFavoriteMenu(true)
        }.logEvent(analyticsHelper, AnalyticsEvent.MOP.Request.GetFavouriteMenu)

        areProductsUpdated.value = true

        // fetchFavoriteMenu() and fetchPreviousMenu() only launch jobs, so this method returns
        // without waiting for favourites or previous orders to be stored.
        runCatching {
            fetchPreviousMenu()
        }.logEvent(analyticsHelper, AnalyticsEvent.MOP.Request.GetPreviousOrders)

        runCatching {
            orderDao.storeOrderPreferences(mopApiService.getOrderPreferences())
        }
    }

    private suspend fun fetchOnboarding() {
        orderDao.storeOnboardingMetadata(
            mopApiService.getMenuOnboardingMetadata(
                marketConfiguration.countryCode,
                LanguageUtils.getSelectedLocale().locale
            )
        )
    }

    override fun getBaseProductStream(id: ProductId): Flow<Product?> {
        return orderDao.getBaseProductStream(id.value)
    }

    /**
     * Waits for any menu load in progress, so a product asked for during start-up is not looked up
     * in a half-filled store.
     */
    override suspend fun getBaseProductWithSize(productId: ProductId): Product? {
        waitForMenuLoading()
        return orderDao.getBaseProductWithSize(productId.value)
    }

    /**
     * Returns at once when nothing is loading; otherwise it suspends until the flag becomes false,
     * and waits forever if it never does.
     */
    private suspend fun waitForMenuLoading() {
        if (menuIsLoading.value) {
            menuIsLoading.first { !it }
        }
    }

    override suspend fun getBaseProduct(productId: ProductId): Product? {
        return orderDao.getBaseProduct(productId.value)
    }

    override suspend fun getProductDetails(productId: Long): Product? {
        return orderDao.getProductDetails(productId)
    }

    /**
     * Returns an empty string when there is no stored product bean or when its sku is null.
     */
    override suspend fun getSkuWithProductId(productId: ProductId): String {
        return orderDao.getBaseProductBean(productId.value)?.sku.orEmpty()
    }

    override fun getProductDetailsStream(productId: Long): Flow<Product?> {
        return orderDao.getProductDetailsStream(productId)
    }

    /**
     * The stored last-modified value makes this an incremental fetch: the new products are
     * inserted without clearing the existing ones.
     */
    @Throws(RealmDebugOnlyException::class)
    override suspend fun getAllProducts() {
        val lastModified = orderDao.getProductsLastModified()
        orderDao.insertNewProducts(fetchProducts(lastModified))
    }

    /**
     * A 304 reply becomes an empty list with empty headers, so nothing new is inserted and the
     * stamp falls back to the current time. Mapping runs on Dispatchers.Default, and the debug log
     * reports how long it took.
     */
    private suspend fun fetchProducts(lastModified: String?): List<ProductEntity> {
        val response = runCatching {
            mopApiService.getProducts(marketConfiguration.countryCode, lastModified)
        }.getOrElse { returnEmptyIfNotModified(it) }
        val start = TimeSource.Monotonic.markNow()
        val responseBody = response.data
        // The header is parsed as an RFC 1123 style date. If it is missing or fails to parse, the
        // current clock time in milliseconds is used.
        val lastModifiedInstant = response.headers["last-modified"]?.parseToInstant(
            "EEE, dd MMM yyyy HH:mm:ss z", true
        )
        val lastModifiedMillis = lastModifiedInstant?.toEpochMilliseconds() ?: Clock.System.now().toEpochMilliseconds()

        return withContext(Dispatchers.Default) {
            fetchProductsMapping(
                responseBody,
                lastModifiedMillis
            )
        }.also {
            Napier.d("PRODUCTS DURATION MAPPING ${start.elapsedNow().inWholeMilliseconds}")
        }
    }

    /**
     * Any failure other than a RepositoryException carrying HTTP 304 is rethrown unchanged, so
     * real network errors still reach getAllProducts() and its caller.
     */
    private fun returnEmptyIfNotModified(throwable: Throwable): ResponseContainer<List<ProductDTO>> {
        if (throwable !is RepositoryException || !throwable.apiError.isHttpStatus(304)) {
            throw throwable
        }
        return ResponseContainer(Headers.Empty, emptyList())
    }

    override fun getMenu(menuType: MenuType): Flow<List<MenuEntity>> {
        return orderDao.getMenu(menuType)
    }

    override fun getInnerMenu(categoryId: Long, menuType: MenuType): Flow<List<MenuEntity>?> {
        return orderDao.getInnerMenu(categoryId, menuType)
    }

    override fun getFeaturedMenu(): Flow<List<MenuEntity>> {
        return orderDao.getFeaturedMenu()
    }

    override suspend fun getFavourite(productId: String): FavouriteProduct? {
        return orderDao.getFavourite(productId)
    }

    override fun getFavouriteStream(id: String): Flow<FavouriteProduct?> {
        return orderDao.getFavouriteStream(id)
    }

    override suspend fun getReceipt(orderToken: String): Receipt? {
        return orderDao.getReceipt(orderToken)
    }

    /**
     * Each time areProductsUpdated changes, flatMapLatest drops the previous inner flow and
     * switches to the one built for the new value. getFavourites() below works the same way.
     */
    override fun getReceipts(): Flow<List<Receipt>> {
        return areProductsUpdated.flatMapLatest { receiptsFlatMapLatest(it) }
    }

    override fun getFavourites(): Flow<List<FavouriteProduct>> {
        return areProductsUpdated.flatMapLatest { favouritesFlatMapLatest(it) }
    }

    override fun getFavouriteStatus(product: CustomisedProduct): Flow<Boolean> {
        return orderDao.getFavouriteStatus(product)
    }

    /**
     * The boolean argument picks the menu variant: false here, true in
     * fetchFeaturedMenuForSelectedShop.
     */
    internal suspend fun fetchMenuForSelectedShop(shopId: String): MenuDTO {
        return mopApiService.getMenu(marketConfiguration.countryCode, shopId, false)
    }

    internal suspend fun fetchFeaturedMenuForSelectedShop(shopId: String): MenuDTO {
        return mopApiService.getMenu(marketConfiguration.countryCode, shopId, true)
    }

    /**
     * A failed request yields null instead of throwing.
     */
    internal suspend fun fetchFeaturedMenu(): MenuDTO? = runCatching {
        mopApiService.getMenu(
            marketConfiguration.countryCode,
            "",
            true,
            "PROMO"
        )
    }.getOrNull()

    /**
     * The guards are checked in order and each one silently returns. Passing ignoreProductUpdate =
     * true skips only the products check. The launched job is not awaited.
     */
    override suspend fun fetchFavoriteMenu(ignoreProductUpdate: Boolean) {
        if (favouriteProductsJob?.isActive == true) return // Job already in process
        if (!areProductsUpdated.value && !ignoreProductUpdate) return // Product isn't updated
        if (!authManager.isUserLoggedIn()) return // No logged in user
        if (!marketConfiguration.supportsMobileOrderAndPay) return // MOP not supported
        if (!marketConfiguration.supportsFavoriteProducts) return // Feature not supported
        favouriteProductsJob = orderScope.launch { favouriteMenu() }
    }

    /**
     * Unlike favourites, this has no override for the products check, so it does nothing until
     * areProductsUpdated is true.
     */
    override suspend fun fetchPreviousMenu() {
        if (previousOrdersJob?.isActive == true) return // Job already in process
        if (!areProductsUpdated.value) return // Product isn't updated
        if (!authManager.isUserLoggedIn()) return // No logged in user
        if (!marketConfiguration.supportsMobileOrderAndPay) return // MOP not supported
        previousOrdersJob = prevOrderScope.launch { previousMenu() }
    }

    override suspend fun saveFavouriteProduct(
        newFavouriteProduct: PostFavouriteProductDTO, onlyLocal: Boolean
    ) {
        withContext(Dispatchers.Default) {
            storeFavouriteProductAndSync(newFavouriteProduct, onlyLocal)
        }
    }

    /**
     * The DAO returns the removed entry's id. When it returns null nothing was removed locally, so
     * the remote delete is skipped as well. When onlyLocal is true only the local entry is
     * removed.
     */
    override suspend fun deleteFavouriteProduct(product: PostFavouriteProductDTO, onlyLocal: Boolean) {
        withContext(Dispatchers.Default) {
            val id = orderDao.removeFavouriteProduct(product.item.toEntity())
            if (id == null) return@withContext
            if (!onlyLocal) mopApiService.deleteFavoriteProduct(id)
        }
    }

    override suspend fun clearData() {
        orderDao.clearData()
    }

    internal suspend fun storeMenu(menu: List<MenuEntity>, storeSizes: Map<String, SizeTranslationDTO>) {
        orderDao.storeMenu(menu, storeSizes)
    }

    override suspend fun storePreviousOrders(receipts: List<ReceiptEntity>) {
        orderDao.storePreviousOrders(receipts)
    }

    override suspend fun searchMenu(searchPhrase: String): List<OrderMenuProduct> {
        return orderDao.searchMenu(searchPhrase)
    }

    override suspend fun saveSearchedProduct(productId: List<ProductId>) {
        orderDao.saveSearchedProduct(productId.map { it.value })
    }

    override suspend fun getSearchedProducts(): List<OrderMenuProduct> {
        return orderDao.getSearchedProducts().map { it.toViewDataProduct() }
    }

    override suspend fun getProductNutritions(
        storeNumber: String, orderItems: CartStatusDTO
    ): ProductsNutritionItemsPaginatedDTO {
        return mopApiService.getProductsNutrition(storeNumber, orderItems)
    }

    override suspend fun getProductStatus(
        storeNumber: String, orderProductsRequest: CartStatusDTO
    ): CartStatusDTO {
        return mopApiService.getProductsStatus(storeNumber, orderProductsRequest)
    }

    /**
     * Any failure or a null body gives an empty list, so cross-sell problems never fail the
     * caller.
     */
    override suspend fun getCrossSellProducts(
        storeNumber: String, orderProductsRequest: CartPricingDTO
    ): List<CrossSellProductDTO> {
        return runCatching {
            mopApiService.getCrossSellProducts(storeNumber, orderProductsRequest)
        }.getOrNull() ?: listOf()
    }

    /**
     * A failed rewards call gives two empty lists. Null entries in either list are dropped.
     */
    override suspend fun getRewardCoupons(): Pair<List<CouponDTO>, List<CouponOfferDTO>> {
        val rewardStatus = runCatching {
            mopApiService.getRewards()
        }.getOrNull()

        return Pair(
            rewardStatus?.coupons?.filterNotNull().orEmpty(),
            rewardStatus?.rewardStoreOffers?.filterNotNull().orEmpty()
        )
    }

    override suspend fun getProductPricing(
        storeNumber: String, orderProductsRequest: CartPricingDTO
    ): PricingDTO {
        return mopApiService.getProductsPricing(
            storeNumber, orderProductsRequest, LanguageUtils.getSelectedLocale().languageTag
        )
    }

    /**
     * The analytics event is logged only after submitOrder returns; if the API call throws, no
     * completion event is sent and the exception goes to the caller.
     */
    override suspend fun submitOrder(
        storeNumber: String, orderToken: String, tenders: TendersDTO
    ): SubmitOrderChallengePossibilityDTO {
        // Each tender gets its own risk assessment
        val updatedTenders = tenders.copy(
            tenders = tenders.tenders.map { it.copy(risk = riskProvider.getRisk()) }
        )
        val response = mopApiService.submitOrder(storeNumber, orderToken, updatedTenders)
        analyticsHelper.logEvent(AnalyticsEvent.MOP.ReviewOrder.MOPOrderCompleted, null)
        return response
    }

    /**
     * Fetches a fresh risk value on every call rather than reusing one from submitOrder.
     */
    override suspend fun putSubmitOrderSessionId(
        checkoutSessionUrl: String, data: DeviceDataSessionIdRequestDTO
    ): SubmitOrderChallengePossibilityDTO {
        val risk = riskProvider.getRisk()
        val updatedData = data.copy(risk = risk)
        return mopApiService.putSubmitOrderSessionId(checkoutSessionUrl, updatedData)
    }

    /**
     * A missing intent or href is sent as an empty string. The copy carries a risk value fetched
     * for this call.
     */
    override suspend fun confirmSubmitOrderChallenge(
        challengeConfirmation: ChallengeConfirmationDTO
    ): SubmitOrderDTO {
        val href = challengeConfirmation.intent?.href.orEmpty()
        val risk = riskProvider.getRisk()
        val updatedChallengeConfirmation = challengeConfirmation.copy(risk = risk)
        return mopApiService.confirmSubmitOrderChallenge(href, updatedChallengeConfirmation)
    }

    override suspend fun confirmSubmitOrderHostedPayment(
        paymentConfirmation: HostedPaymentConfirmationDTO
    ): SubmitOrderDTO {
        val href = paymentConfirmation.intent?.href.orEmpty()
        val risk = riskProvider.getRisk()
        val updatedHostedPaymentConfirmation = paymentConfirmation.copy(risk = risk)
        return mopApiService.confirmSubmitOrderHostedPayment(href, updatedHostedPaymentConfirmation)
    }

    override suspend fun getOnboardingMetadata(): OnboardingMetadataDTO? {
        return orderDao.getOnboardingMetadata()
    }

    override suspend fun getOrderPreferences(): OrderPreferencesDTO? {
        return orderDao.getOrderPreferences()
    }

    /**
     * The local store is written before the remote call, so if the API call throws, the new
     * preferences stay saved locally.
     */
    override suspend fun putOrderPreferences(orderPreferences: OrderPreferencesDTO) {
        orderDao.storeOrderPreferences(orderPreferences)
        mopApiService.putOrderPreferences(orderPreferences)
    }

    /**
     * True only when onboarding is supported, onboarding metadata and order preferences are both
     * stored, and no milk preference has been set yet. For example, stored preferences with milk
     * set give false.
     */
    override suspend fun shouldShowOnboarding(): Boolean {
        val onboardingMetadata = orderDao.getOnboardingMetadata()
        val orderPreferences = orderDao.getOrderPreferences()
        return marketConfiguration.supportsMobileOrderAndPayOnboarding
            && onboardingMetadata != null
            && orderPreferences != null
            && orderPreferences.milk == null
    }

    /**
     * Unlike shouldShowOnboarding, this ignores the stored order preferences.
     */
    override suspend fun onboardingAvailable(): Boolean {
        val onboardingMetadata = orderDao.getOnboardingMetadata()
        return marketConfiguration.supportsMobileOrderAndPayOnboarding
            && onboardingMetadata != null
    }
}
