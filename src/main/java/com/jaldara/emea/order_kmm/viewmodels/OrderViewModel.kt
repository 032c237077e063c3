/*
 * Exposes the order screen's state to the UI as KotlinLiveData: loading and error state combined
 * with the selected store, favourites, previous orders, search history and results, login status,
 * and cart-change results. Previous orders depend on _userName, so nothing loads until getUsername
 * sets a non-empty first name, which flatMapLatest turns into the previous-orders stream. Searches
 * run in their own searchScope, which onClearedKmm cancels; other work goes through the base class
 * launch. The two refresh methods only return cold flows, so their polling runs only while a
 * caller collects them.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetUserUseCase
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsDimension
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsParams
import com.jaldara.emea.base_kmm.utils.extensions.combineStates
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductId
import com.jaldara.emea.order_kmm.data.vo.MenuId
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductViewData
import com.jaldara.emea.order_kmm.data.vo.OrderMenuProduct
import com.jaldara.emea.order_kmm.data.vo.PreviousOrderViewData
import com.jaldara.emea.order_kmm.usecases.DeleteFavouriteUseCase
import com.jaldara.emea.order_kmm.usecases.DeleteFavouriteUseCaseParam
import com.jaldara.emea.order_kmm.usecases.FetchPreviousOrdersUseCase
import com.jaldara.emea.order_kmm.usecases.GetBaseAndBaseCustomisedProduct
import com.jaldara.emea.order_kmm.usecases.GetBaseAndBaseCustomisedProductParams
import com.jaldara.emea.order_kmm.usecases.GetFavouritesUseCase
import com.jaldara.emea.order_kmm.usecases.GetPreviousOrdersUseCase
import com.jaldara.emea.order_kmm.usecases.GetSearchHistoryUseCase
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCase
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCaseParams
import com.jaldara.emea.order_kmm.usecases.ModifyProductInCartUseCaseResult
import com.jaldara.emea.order_kmm.usecases.SaveFavouriteUseCase
import com.jaldara.emea.order_kmm.usecases.SaveFavouriteUseCaseParam
import com.jaldara.emea.order_kmm.usecases.SaveSearchUseCase
import com.jaldara.emea.order_kmm.usecases.SearchMenuUseCase
import com.jaldara.emea.stores_kmm.usecases.GetSelectedStoreUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.Clock

class OrderViewModel(
  private val saveFavouriteUseCase: SaveFavouriteUseCase,
  private val deleteFavouriteUseCase: DeleteFavouriteUseCase,
  private val isUserLoggedInUseCase: GetIsUserLoggedInUseCase,
  getFavouritesUseCase: GetFavouritesUseCase,
  private val getSearchHistoryUseCase: GetSearchHistoryUseCase,
  private val searchMenuUseCase: SearchMenuUseCase,
  private val saveSearchUseCase: SaveSearchUseCase,
  private val modifyProductInCartUseCase: ModifyProductInCartUseCase,
  getPreviousOrdersUseCase: GetPreviousOrdersUseCase,
  private val fetchPreviousOrderUseCase: FetchPreviousOrdersUseCase,
  private val getUserUseCase: GetUserUseCase,
  private val getBaseAndBaseCustomisedProduct: GetBaseAndBaseCustomisedProduct,
  selectedStoreUseCase: GetSelectedStoreUseCase,
  analyticsHelper: AnalyticsHelper,
  checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase

) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

  /**
   * Holds the most recent search so that a newer query can cancel one still running; only
   * getSuggestions writes it.
   */
  private var searchJob: Job? = null
  private val selectedStore = selectedStoreUseCase(Unit)
  override val viewState =
    combineStates(
      isLoading,
      errors,
      selectedStore,
      ::OrderViewState
    ).asKotlinLiveData()

  private val _userName = MutableStateFlow("")
  val favourites = getFavouritesUseCase(Unit)
    .catchError()
    .flowOn(Dispatchers.Default)
    .asKotlinLiveData()
  /**
   * flatMapLatest cancels the stream for the old name whenever the name changes, and an empty name
   * maps to emptyFlow, so nothing is emitted for it.
   */
  private val _previousOrders: Flow<List<PreviousOrderViewData>> =
    _userName
      .flatMapLatest { name ->
        if (name.length > 0) getPreviousOrdersUseCase(name) else emptyFlow()
      }
      .catchError()
      .onEach { result ->
        val local = result.firstOrNull { it is PreviousOrderViewData.ReceiptNoticeViewData }
        // The overlay event is logged on every emission that contains a receipt notice, so
        // repeated emissions log it again.
        if (local != null) {
          logAnalyticsEvent(AnalyticsEvent.MOP.Previous.ViewPostOrderDetailsOverlay)
        }
      }
      .flowOn(Dispatchers.Default)

  val previousOrders = _previousOrders.asKotlinLiveData()
  private val _searchHistory = MutableStateFlow(listOf<OrderMenuProduct>())
  val searchHistory = _searchHistory.asKotlinLiveData()
  /**
   * Starts as an empty list rather than null, because null marks a response already handed out by
   * searchResponse, whose getter builds a new wrapper on each access.
   */
  private val _searchResponse = MutableStateFlow<List<OrderMenuProduct>?>(listOf())
  /**
   * Stays null until isLoggedIn() has run, and filterNotNull keeps that undecided state from
   * reaching the UI.
   */
  private val _isLoggedIn = MutableStateFlow<Boolean?>(null)
  val isLoggedIn =
    _isLoggedIn.filterNotNull()
      .asKotlinLiveData()
  private val _modifyProductInCart: MutableStateFlow<ModifyProductInCartUseCaseResult?> =
    MutableStateFlow(null)
  // Each result is delivered once, then the state is cleared
  val modifyProductInCart =
    _modifyProductInCart.filterNotNull().onEach { _modifyProductInCart.value = null }
      .asKotlinLiveData()

  /**
   * With a SupervisorJob, one failed search does not cancel the scope, so later searches can still
   * run here.
   */
  private val searchScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  // Each response is delivered once, then the state is cleared
  val searchResponse
    get() = _searchResponse.onEach { _searchResponse.value = null }
      .asKotlinLiveData()

  /**
   * For each previous-orders emission, a local receipt notice triggers up to maxRetries calls to
   * fetchPreviousOrders with growing waits; with the defaults it waits 10 s, 20 s and 30 s, so
   * fetches happen about 10, 30 and 60 seconds after the emission. localReceipt is read once per
   * emission, so the loop stops only when the count runs out or a new emission cancels it.
   */
  fun refreshPreviousOrdersIfLocalExists(
    retryDelayMs: Long = 10 * 1000L,
    retryStepMs: Long = 10 * 1000L,
    maxRetries: Int = 3
  ) = _previousOrders.flatMapLatest {
    flow<Unit> {
      val localReceipt =
        it.filterIsInstance<PreviousOrderViewData.ReceiptNoticeViewData>().firstOrNull()
      var delay = retryDelayMs
      var i = 0
      while (localReceipt != null && localReceipt.isLocal && i < maxRetries) {
        delay(delay)
        fetchPreviousOrders()
        // The wait grows by retryStepMs after every attempt; for example, 10000 becomes 20000 and
        // then 30000.
        delay += retryStepMs
        i++
      }
    }
  }

  /**
   * After an initial wait, this checks the first receipt notice once per retryDelayMs, one minute
   * by default, and reloads the user once the notice's expiresAt has passed. The loop runs until
   * _previousOrders emits again and flatMapLatest cancels it.
   */
  fun refreshPreviousOrdersIfNoticeExists(
    retryDelayMs: Long = 1L * 60L * 1000L
  ) = _previousOrders.flatMapLatest {
    flow<Unit> {
      val notice = it.filterIsInstance<PreviousOrderViewData.ReceiptNoticeViewData>().firstOrNull()
      if (notice != null) {
        delay(retryDelayMs)
        while (true) {
          if (Clock.System.now() > notice.expiresAt) {
            // A StateFlow ignores a value equal to its current one, so clearing the name first
            // gives the same first name a chance to count as a change when getUsername sets it
            // again.
            _userName.value = ""
            getUsername()
          }
          delay(retryDelayMs)
        }
      }

    }
  }

  fun fetchPreviousOrders() {
    launch(AnalyticsEvent.MOP.Request.GetPreviousOrders) {
      fetchPreviousOrderUseCase(Unit)
    }
  }

  fun getUsername() {
    launch {
      // A missing user or first name becomes an empty string, which switches the previous orders
      // to emptyFlow.
      _userName.value = getUserUseCase(Unit)?.firstName ?: ""
    }
  }

  fun clearSearch() {
    // Sets an empty list rather than null, so observers get an empty result that the
    // searchResponse getter then clears.
    _searchResponse.value = listOf()
  }

  fun isLoggedIn() {
    launch {
      _isLoggedIn.value = isUserLoggedInUseCase(Unit)
    }
  }

  /**
   * A null search text does nothing. The analytics event logs the query as soon as the search
   * starts, without waiting for the result.
   */
  fun getSuggestions(searchText: String?) {
    launch {
      searchText?.let {
        // Cancelling the running search keeps a slower, older query from overwriting a newer
        // response.
        if (searchJob?.isActive == true) {
          searchJob?.cancel()
        }
        searchJob = searchScope.launch {
          _searchResponse.value = searchMenuUseCase(it)
        }
        analyticsHelper.logEvent(
          AnalyticsEvent.MOP.Menu.Search, listOf(
            AnalyticsParams.SEARCH_QUERY.param to it
          )
        )
      }
    }
  }

  fun saveSearchProduct(id: MenuId) {
    launch {
      saveSearchUseCase(id)
    }
  }

  fun updateSearchHistory() {
    launch {
      _searchHistory.value = getSearchHistoryUseCase(Unit)
    }
  }

  override fun onClearedKmm() {
    super.onClearedKmm()
    // Cancelling this context cancels its SupervisorJob, which stops every running search and any
    // later launch in searchScope.
    searchScope.coroutineContext.takeIf { it.isActive }?.cancel()
  }

  /**
   * Toggles on the receipt's current flag: true deletes the favourite and false saves it. The flag
   * on data itself is not changed here.
   */
  fun makeFavourite(data: PreviousOrderViewData.ReceiptProductViewData) {
    if (data.isFavourite) {
      removeFavouriteFromReceipt(data)
    } else {
      makeFavouriteFromReceipt(data)
    }
  }

  fun unFavourite(data: FavouriteProductViewData) {
    launch {
      deleteFavouriteUseCase(DeleteFavouriteUseCaseParam.ByBaseCustomisedProduct(data.toCustomisedProduct()))
    }
  }

  private fun makeFavouriteFromReceipt(data: PreviousOrderViewData.ReceiptProductViewData) {
    launch {
      saveFavouriteUseCase(SaveFavouriteUseCaseParam.ByBaseCustomisedProduct(data.toCustomisedProduct()))
    }
  }

  private fun removeFavouriteFromReceipt(data: PreviousOrderViewData.ReceiptProductViewData) {
    launch {
      deleteFavouriteUseCase(DeleteFavouriteUseCaseParam.ByBaseCustomisedProduct(data.toCustomisedProduct()))
    }
  }

  /**
   * Unlike the receipt overload, this path logs no add-product analytics event.
   */
  fun addFavouriteToCart(id: FavouriteProductId) = launch {
    addProductToCart(ModifyProductInCartUseCaseParams.AddByFavouriteProductId(id))
  }

  /**
   * The analytics event is logged before the cart is modified, so it is recorded whatever result
   * the use case returns.
   */
  fun addProductToCart(product: PreviousOrderViewData.ReceiptProductViewData) = launch {
    logAddProductAnalytics(product)
    val params = ModifyProductInCartUseCaseParams.AddByReceiptProduct(product)
    addProductToCart(params)
  }

  fun addProductToCart(params: ModifyProductInCartUseCaseParams) = launch {
    // Observers get the result once through modifyProductInCart, which clears this state after
    // each delivery.
    _modifyProductInCart.value = modifyProductInCartUseCase(params)
  }

  /**
   * As a suspend function it runs in the caller's coroutine rather than through launch, so any
   * exception reaches the caller.
   */
  suspend fun getBaseCustomisedProduct(product: PreviousOrderViewData.ReceiptProductViewData) =
    getBaseAndBaseCustomisedProduct(
      GetBaseAndBaseCustomisedProductParams.ByReceiptProduct(product)
    )

  /**
   * The product name uses its translation, and the price is passed as its toString form.
   */
  private fun logAddProductAnalytics(product: PreviousOrderViewData.ReceiptProductViewData) {
    logAnalyticsEvent(
      AnalyticsEvent.MOP.Previous.AddProduct(
        AnalyticsDimension.Product.Parameters(
          product.name.translation,
          productPrice = product.price.toString(),
          productSizeCode = product.servingSize
        )
      )
    )
  }
}
