/*
 * Backs the main screen by turning a "deep_link" intent extra into a DeepLinkState, building the
 * ordered navigation page list from the market configuration, and exposing a delayed flag for
 * prompting an in-app review. A pay-in-store link also loads the primary card in a coroutine and
 * posts it to primaryCard, so that card arrives after deepLinkState has changed. Activity results
 * are forwarded by writing to the injected MutableStateFlow, which any other holder of the same
 * flow can collect. init starts the device id lookup.
 */
package com.jaldara.emea.main

import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.base_kmm.common.usecases.UserLogOutUseCase
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.appreview.ShouldRequestAppReviewUseCase
import com.jaldara.emea.base_kmm.usecases.appreview.StoreAppReviewResultUseCase
import com.jaldara.emea.cards_kmm.usecases.GetUserPrimaryCardUseCase
import com.jaldara.emea.common.util.SingleLiveData
import com.jaldara.emea.common.util.emptySingleLiveData
import com.jaldara.emea.domain.models.inbox.InboxMessageSelectionModel
import com.jaldara.emea.main.navigation.NavigationPage
import com.jaldara.emea.order_kmm.data.vo.ProductId
import com.jaldara.emea.settings_kmm.usecases.GetDeviceIdUseCase
import com.jaldara.emea.stores_kmm.usecases.ClearStoreFiltersUseCase
import com.jaldara.emea.ui.activities.BaseActivityViewModel
import com.jaldara.emea.utils.update.UpdateHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.delay

class MainViewModel(
    getIsUserLoggedInUseCase: GetIsUserLoggedInUseCase,
    private val shouldRequestAppReviewUseCase: ShouldRequestAppReviewUseCase,
    private val storeAppReviewResultUseCase: StoreAppReviewResultUseCase,
    private val getDeviceIdUseCase: GetDeviceIdUseCase,
    private val getUserPrimaryCardUseCase: GetUserPrimaryCardUseCase,
    private val clearStoreFiltersUseCase: ClearStoreFiltersUseCase,
    private val stateFlow: MutableStateFlow<Intent?>,
    private val marketConfiguration: MarketConfiguration,
    analyticsHelper: AnalyticsHelper,
    updateHandler: UpdateHandler,
    logOutUseCase: UserLogOutUseCase,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseActivityViewModel(
    isUserLoggedInUseCase = getIsUserLoggedInUseCase,
    userLogOutUseCase = logOutUseCase,
    updateHandler = updateHandler,
    analyticsHelper = analyticsHelper,
    checkAppFeatureFlagConfigUseCase = checkAppFeatureFlagConfigUseCase
) {
    /**
     * Filled by setDefaultCanonicalDimensions when the device id lookup succeeds; a failed lookup
     * leaves it without a value.
     */
    private val _fetchDeviceId = MutableLiveData<String>()

    private val _deepLinkStateLiveData = MutableLiveData<DeepLinkState>()
    val deepLinkState: LiveData<DeepLinkState> = _deepLinkStateLiveData

    /**
     * Created as a single-event LiveData but exposed as plain LiveData, so fetchPrimaryCard casts
     * it back to post; the Boolean carries the withVibration flag alongside the card.
     */
    val primaryCard: LiveData<Pair<Card?, Boolean>> = emptySingleLiveData()

    /**
     * Each read builds a new flow and LiveData, so read it once per observer. Equal consecutive
     * values are dropped, each new value waits 2000 ms before it is emitted, errors pass through
     * catchError, and upstream work runs on Dispatchers.Default.
     */
    val shouldRequestInAppReview: KotlinLiveData<Boolean> get() =
        shouldRequestAppReviewUseCase(Unit)
            .distinctUntilChanged()
            .onEach { delay(2000) }
            .catchError()
            .flowOn(Dispatchers.Default)
            .asKotlinLiveData()

    fun init() {
        setDefaultCanonicalDimensions()
    }

    /**
     * Uses postValue because the card is fetched inside launch and may finish off the main thread;
     * the card and the flag travel as one Pair so both arrive in the same event.
     */
    private fun fetchPrimaryCard(withVibration: Boolean = true) {
        launch {
            (primaryCard as SingleLiveData<Pair<Card?, Boolean>>)
                .postValue(getUserPrimaryCardUseCase(Unit) to withVibration)
        }
    }

    /**
     * Does nothing when the extra is absent. Otherwise it sets deepLinkState with value, which
     * must happen on the main thread, and then removes the extra so that handling the same intent
     * again does not repeat the navigation.
     */
    fun parseDeepLink(intent: Intent) {
        intent.getStringExtra("deep_link")?.let { type ->

            _deepLinkStateLiveData.value = when (type) {
                "home" -> DeepLinkState.Home
                "cards" -> DeepLinkState.Cards
                "stores" -> DeepLinkState.Stores
                "order" -> DeepLinkState.Order
                "payinstore" -> {
                    // Only starts the card load; the PayInStore state is set before the card
                    // arrives.
                    fetchPrimaryCard(withVibration = false)
                    DeepLinkState.PayInStore
                }

                "inbox" -> {
                    // Index 0 holds the deep link data, and indexes 1 and 2 hold integer strings.
                    // Without the list or an entry, the defaults are "" and 0.
                    val strings = intent.getStringArrayListExtra("deep_link_params")
                    // For example, params ["m1", "2", "5"] give messageId m1, index 2 and a count
                    // of 5; an entry that is not an integer makes toInt throw.
                    DeepLinkState.Inbox(
                        InboxMessageSelectionModel(
                            messageId = strings?.getOrNull(0) ?: "",
                            messageIndex = strings?.getOrNull(1)?.toInt() ?: 0,
                            totalMessageCount = strings?.getOrNull(2)?.toInt() ?: 0
                        )
                    )
                }

                "rewardsdetails" -> DeepLinkState.RewardsDetails

                "product" -> {
                    val params = intent.getStringArrayListExtra("deep_link_params")
                    // Only the first param is used; a missing extra or an empty list yields null.
                    val productId = params?.firstOrNull()?.let(::ProductId)
                    if (productId != null) {
                        DeepLinkState.Product(
                            id = productId
                        )
                    } else {
                        // A product link without an id falls back to Home rather than Unsupported.
                        DeepLinkState.Home
                    }
                }

                "help" -> DeepLinkState.Help
                else -> DeepLinkState.Unsupported
            }
            intent.removeExtra("deep_link")
        }
    }

    /**
     * Rebuilt on every read in the fixed order HOME, CARDS, optional ORDER, STORES, giving three
     * pages for a market without mobile order and pay and four otherwise.
     */
    val navigationState: NavigationState get() {
        val pages: MutableList<NavigationPage> = mutableListOf(
            NavigationPage.HOME,
            NavigationPage.CARDS,
        )

        if (marketConfiguration.supportsMobileOrderAndPay) {
            pages.add(NavigationPage.ORDER)
        }

        pages.add(NavigationPage.STORES)
        return NavigationState(pages)
    }

    /**
     * Also accepts null, which replaces any earlier result; MutableStateFlow does not re-emit a
     * value equal to its current one, so setting the same Intent twice in a row is delivered only
     * once.
     */
    fun dispatchActivityResult(data: Intent?) {
        stateFlow.value = data
    }

    /**
     * runCatching swallows any lookup failure, so a missing device id is never reported.
     */
    private fun setDefaultCanonicalDimensions() = launch {
        runCatching { getDeviceIdUseCase(Unit) }
            .onSuccess(_fetchDeviceId::postValue)
    }

    /**
     * Runs on the calling thread, unlike the other use cases here, which are launched in
     * coroutines.
     */
    fun clearStoreFilters() {
        clearStoreFiltersUseCase(Unit)
    }

    /**
     * Stores the result in a coroutine, so the caller returns without waiting for it.
     */
    fun setWasAppReviewSuccessful(value: Boolean) {
        launch {
            storeAppReviewResultUseCase(value)
        }
    }
}
