/*
 * Builds the home screen's state from many use-case flows and exposes it as KotlinLiveData: a
 * loading and error view state, a header with first name, birthday flag and message count, reward
 * progress, the primary card and one aggregated CardsViewData. The cards data comes from one cold
 * flow that keeps a single mutable CardsViewData snapshot guarded by a Mutex. Six sub-flows
 * (rewards, store, cards, tier level, inbox, products) each patch the snapshot with copy and emit
 * it, and these are merged into one stream. The inbox sub-flow also writes the header, so header
 * and cards share state. Creation fetches cards, user and payment methods once, and onResume
 * refreshes rewards.
 */
package com.jaldara.emea.home_kmm.viewmodels

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.GetUserRewardStatusRefreshingUseCase
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.common.invoke
import com.jaldara.emea.base_kmm.common.usecases.FetchAndStoreUserCardsUseCase
import com.jaldara.emea.base_kmm.common.usecases.FetchPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetUserUseCase
import com.jaldara.emea.base_kmm.data.domain.RewardsStatus
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.base_kmm.usecases.GetUserLocationFlowUseCase
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.cards_kmm.usecases.GetCardsOrderedByHighestBalanceRefreshingUseCase
import com.jaldara.emea.cards_kmm.usecases.RefreshCardBalanceUseCase
import com.jaldara.emea.history_kmm.usecases.GetUserHistoryRefreshingUseCase
import com.jaldara.emea.home_kmm.usecases.GetInboxStateUseCase
import com.jaldara.emea.home_kmm.usecases.GetNearestStoreUseCase
import com.jaldara.emea.home_kmm.viewdata.CardsViewData
import com.jaldara.emea.home_kmm.viewdata.HomeCardViewData.BirthdayCardViewData
import com.jaldara.emea.home_kmm.viewdata.HomeCardViewData.FavouriteDrinksCardViewData
import com.jaldara.emea.home_kmm.viewdata.HomeCardViewData.FeaturedDrinksCardViewData
import com.jaldara.emea.home_kmm.viewdata.HomeCardViewData.GoldLevelCardViewData
import com.jaldara.emea.home_kmm.viewdata.HomeCardViewData.GreenLevelCardViewData
import com.jaldara.emea.home_kmm.viewdata.HomeCardViewData.InboxCardViewData
import com.jaldara.emea.home_kmm.viewdata.HomeCardViewData.LetsGetStartedCardViewData
import com.jaldara.emea.home_kmm.viewdata.HomeCardViewData.MakeTheMostCardViewData
import com.jaldara.emea.home_kmm.viewdata.HomeCardViewData.MyRewardsCardViewData
import com.jaldara.emea.home_kmm.viewdata.HomeCardViewData.NoRewardsYetCardViewData
import com.jaldara.emea.home_kmm.viewdata.HomeCardViewData.RewardsStatusCardViewData
import com.jaldara.emea.home_kmm.viewdata.HomeCardViewData.StoreCardViewData
import com.jaldara.emea.home_kmm.viewdata.HomeCardViewData.TapToPayCardViewData
import com.jaldara.emea.home_kmm.viewdata.HomeHeaderViewData
import com.jaldara.emea.home_kmm.viewdata.InboxState
import com.jaldara.emea.home_kmm.viewdata.RewardInfoViewData
import com.jaldara.emea.order_kmm.usecases.GetFavouritesUseCase
import com.jaldara.emea.order_kmm.usecases.GetHomeFeaturedMenuUseCase
import com.jaldara.emea.profile_kmm.usecases.RefreshUserUseCase
import com.jaldara.emea.rewards_kmm.usecases.RefreshUserRewardsUseCase

import kotlin.math.ceil
import kotlin.math.floor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class HomeViewModel(
    private val refreshUserRewardsUseCase: RefreshUserRewardsUseCase,
    private val refreshUserUseCase: RefreshUserUseCase,
    private val fetchAndStoreUserCardsUseCase: FetchAndStoreUserCardsUseCase,
    private val fetchPaymentMethodsUseCase: FetchPaymentMethodsUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
    getUserUseCase: GetUserUseCase,
    private val getUserRewardStatusRefreshingUseCase: GetUserRewardStatusRefreshingUseCase,
    getCardsOrderedByHighestBalanceRefreshingUseCase: GetCardsOrderedByHighestBalanceRefreshingUseCase,
    getUserHistoryRefreshingUseCase: GetUserHistoryRefreshingUseCase,
    private val refreshCardBalanceUseCase: RefreshCardBalanceUseCase,
    private val getUserLocationFlowUseCase: GetUserLocationFlowUseCase,
    private val getNearestStoreUseCase: GetNearestStoreUseCase,
    private val getHomeFeaturedMenuUseCase: GetHomeFeaturedMenuUseCase,
    private val getFavouritesUseCase: GetFavouritesUseCase,
    private val getInboxStateUseCase: GetInboxStateUseCase,
    private val marketConfiguration: MarketConfiguration
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * A change of either the loading flag or the error list produces a new BaseViewState, but
     * combine waits until both sources have emitted once before the first value appears.
     */
    override val viewState: KotlinLiveData<BaseViewState> = isLoading()
        .combine(
            getErrors()
        ) { isLoading, errors -> BaseViewState(isLoading, errors) }
        .asKotlinLiveData()

    // header
    private val _homeHeaderViewData = MutableStateFlow<HomeHeaderViewData?>(null).apply {
        // The header starts as null and is filled by this coroutine, launched when the view model
        // is created; until then observers see null.
        launch {
            val user = getUserUseCase(Unit)
            val userName = user?.firstName.orEmpty()
            // Birthday is true only when today's day and month in the device's current time zone
            // both match the user's birthDay and birthMonth, for example only on 14 March local
            // time for day 14 and month 3; a null user gives false through orFalse.
            val isBirthday = user?.run {
                val currentTime = Clock.System.now()
                val localTime = currentTime.toLocalDateTime(TimeZone.currentSystemDefault())
                localTime.dayOfMonth == birthDay && localTime.monthNumber == birthMonth
            }.orFalse()
            // update is used instead of a plain assignment so that a messageCount the inbox
            // sub-flow may already have written is kept, whichever of the two writers runs first.
            update {
                HomeHeaderViewData(
                    userName = userName,
                    isBirthday = isBirthday,
                    messageCount = it?.messageCount.orZero(),
                )
            }
        }
    }
    val homeHeaderViewData = _homeHeaderViewData.asKotlinLiveData()

    val rewardInfoViewData = _rewardInfoViewData.asKotlinLiveData()
    /**
     * This is a getter, so every read builds a fresh flow from the reward status use case; the
     * flow behind rewardInfoViewData and the one combined into the cards flow are separate
     * collections.
     */
    private val _rewardInfoViewData
        get() = getUserRewardStatusRefreshingUseCase(Unit)
            .map { it.toProgressViewData() }
            .flowOn(Dispatchers.Default)

    /**
     * Holds the card flagged isPrimary from the latest cards list, written by the cards sub-flow;
     * it stays null until that flow runs, and it is null when no card is primary.
     */
    private val _primaryCard = MutableStateFlow<Card?>(null)
    val primaryCard: KotlinLiveData<Card?> = _primaryCard.asKotlinLiveData()

    /**
     * These sources are created once per view model and read by the sub-flows below, while
     * greenUserFlow calls the reward status use case again to get its own flow.
     */
    private val rewardsStatus = getUserRewardStatusRefreshingUseCase(Unit)
    private val scanOnly = checkAppFeatureFlagConfigUseCase(FeatureFlags.ScanOnly)
    private val cards = getCardsOrderedByHighestBalanceRefreshingUseCase(Unit)
    private val history = getUserHistoryRefreshingUseCase(Unit)

    private val _homeCardsViewData: Flow<CardsViewData> =
        flow<CardsViewData> {
            // Single snapshot that every sub-flow reads and replaces; each copy sets only its own
            // fields, so the latest emission from any sub-flow carries all fields written so far
            // by the others.
            var homeCardsViewData = CardsViewData()
            // The Mutex serialises the read, copy and write of homeCardsViewData, because the
            // sub-flows run on Dispatchers.Default and could otherwise overwrite each other's
            // changes.
            val lock = Mutex()
            // The store card stays hidden until the store sub-flow has both a nearest store and a
            // user location.
            homeCardsViewData = homeCardsViewData.copy(
                store = StoreCardViewData(
                    visible = false
                ),
            )

            // Rebuilds the birthday, rewards status, my rewards, make-the-most and no-rewards-yet
            // cards whenever reward progress, rewards status or the ScanOnly flag emits.
            val rewardsCardsViewData = combine(
                this@HomeViewModel._rewardInfoViewData.flowOn(Dispatchers.Default),
                rewardsStatus.flowOn(Dispatchers.Default),
                scanOnly.flowOn(Dispatchers.Default)
            ) { rewardData, rewardsStatusData, checkScan ->
                lock.withLock {
                // The birthday card is visible only when at least one coupon carries exactly this
                // POS code; the ScanOnly flag is passed to the card unchanged.
                val hasBirthdayReward =
                    rewardsStatusData.coupons.any { it.posCouponCode == "593" }
                // myRewards counts whole free rewards plus coupons: with freeRewardPrice 150, 320
                // points and 2 coupons, 320/150 truncates to 2, so count is 4 and the card shows.
                // A null level falls back to "Welcome". noRewardsYet reads letsGetStarted from the
                // snapshot, so its result depends on what the cards sub-flow wrote earlier; with
                // 100 points, no coupons and letsGetStarted hidden it shows.
                homeCardsViewData = homeCardsViewData.copy(
                    birthday = BirthdayCardViewData(
                        visible = hasBirthdayReward,
                        isScanOnlyEnabled = checkScan,
                    ),
                    rewardsStatus = RewardsStatusCardViewData(
                        visible = true,
                    ),
                    myRewards = MyRewardsCardViewData(
                        visible = rewardData.totalPoints >= marketConfiguration.freeRewardPrice || rewardsStatusData.coupons.isNotEmpty(),
                        count = (rewardData.totalPoints / marketConfiguration.freeRewardPrice).toInt() + rewardsStatusData.coupons.size,
                        rewardsLevel = rewardData.currentLevel ?: "Welcome",
                    ),
                    makeTheMost = MakeTheMostCardViewData(
                        visible = rewardData.totalPoints == 0.0f
                    ),
                    noRewardsYet = NoRewardsYetCardViewData(
                        visible = rewardData.totalPoints < marketConfiguration.freeRewardPrice && !(homeCardsViewData.letsGetStarted.visible) && rewardsStatusData.coupons.isEmpty()
                    )
                )
                // The whole snapshot is returned, so each emission is complete and not only the
                // fields changed here.
                homeCardsViewData
                }
            }.catchError().flowOn(Dispatchers.Default)

            // Shows the store card once both the nearest store and the location flow have emitted,
            // and refreshes it on every later emission of either.
            val storeCardViewDataFlow = combine(
                getNearestStoreUseCase(),
                getUserLocationFlowUseCase(Unit)
            ) { store, userLocation ->
                lock.withLock {
                homeCardsViewData = homeCardsViewData.copy(
                    store = StoreCardViewData(
                        visible = true,
                        currentUserLocation = userLocation,
                        nearestStore = store,
                    )
                )
                homeCardsViewData
                }
            }

            val cardScopeFlow = combine(
                cards.flowOn(Dispatchers.Default),
                history.flowOn(Dispatchers.Default),
                checkFeatureFlow(FeatureFlags.SVC_WIDGET).flowOn(Dispatchers.Default),
            ) { cards, history, visible ->
                lock.withLock {
                // singleOrNull yields a card only when exactly one card exists; with zero or
                // several cards the first branch below cannot match.
                val selectedCard = cards.singleOrNull()
                // Lets-get-started shows when the SVC widget flag is on, there is exactly one
                // card, its balance is exactly 0.0 and no history entry for that card has a
                // transaction type other than Activation; this also hides noRewardsYet and
                // tapToPay. Otherwise, with the flag on, tapToPay shows if any card exists, with
                // the primary card's balance or 0 when none is primary. With the flag off, both
                // cards are hidden.
                when {
                    visible && selectedCard != null && history.none {
                        it.cardMinimal?.cardId == selectedCard.cardId && it.transaction?.transactionType != "Activation"
                    } && selectedCard.balance == 0.0 -> {
                        homeCardsViewData = homeCardsViewData.copy(
                            letsGetStarted = LetsGetStartedCardViewData(
                                visible = true,
                            ),
                            noRewardsYet = NoRewardsYetCardViewData(
                                visible = false
                            ),
                            tapToPay = TapToPayCardViewData(
                                visible = false,
                                balance = 0.0
                            )
                        )
                    }
                    visible -> {
                        homeCardsViewData = homeCardsViewData.copy(
                            letsGetStarted = LetsGetStartedCardViewData(
                                visible = false,
                            ),
                            tapToPay = TapToPayCardViewData(
                                visible = cards.isNotEmpty(),
                                balance = cards.firstOrNull { it.isPrimary.orFalse() }?.balance.orZero()
                            )
                        )
                    }
                    else -> {
                        homeCardsViewData = homeCardsViewData.copy(
                            letsGetStarted = LetsGetStartedCardViewData(
                                visible = false,
                            ),
                            tapToPay = TapToPayCardViewData(
                                visible = false,
                                balance = 0.0
                            )
                        )
                    }
                }
                // Emitted inside the lock so that _primaryCard changes together with the snapshot;
                // with no primary card it becomes null.
                this@HomeViewModel._primaryCard.emit(cards.firstOrNull { it.isPrimary.orFalse() })
                homeCardsViewData
                }
            }.catchError().flowOn(Dispatchers.Default)

            val greenUserFlow = getUserRewardStatusRefreshingUseCase(
                Unit
            )
                .flowOn(Dispatchers.Default)
                .map { rewardsData ->
                    lock.withLock {
                    // Only the Green and Gold levels change the tier cards; any other level leaves
                    // both as they were. For Green, the card shows when earnedForNextLevel
                    // truncates above 0, so 0.6 hides it and 12.7 shows 12. For Gold, the points
                    // needed for the current threshold are rounded up, so 3.2 becomes 4.0.
                    when (rewardsData.currentLevel) {
                        "Green" -> {
                            homeCardsViewData = homeCardsViewData.copy(
                                greenLevel = GreenLevelCardViewData(
                                    visible = rewardsData.earnedForNextLevel.toInt() > 0,
                                    earnedForNextLevel = floor(rewardsData.earnedForNextLevel).toInt(),
                                    tierPointsExitThreshold = rewardsData.tierPointsExitThreshold.toInt(),
                                ),
                                goldLevel = GoldLevelCardViewData(
                                    visible = false,
                                    earnForReevaluation = 0.0,
                                    tillDate = null,
                                )
                            )
                        }
                        "Gold" -> {
                            homeCardsViewData = homeCardsViewData.copy(
                                greenLevel = GreenLevelCardViewData(
                                    visible = false,
                                    earnedForNextLevel = 0,
                                    tierPointsExitThreshold = 0,
                                ),
                                goldLevel = GoldLevelCardViewData(
                                    visible = true,
                                    earnForReevaluation = ceil(rewardsData.pointsNeededForCurrentTierThreshold.toDouble()),
                                    tillDate = rewardsData.reevaluationDate,
                                )
                            )
                        }
                    }
                    homeCardsViewData
                    }
                }

            val inboxFlow = getInboxStateUseCase.invoke().map {
                lock.withLock {
                // Messages come only from HasNewMessagesState; any other state gives an empty
                // list, which hides the inbox card and sets the header count to 0.
                val messages = (it as? InboxState.HasNewMessagesState)?.messages.orEmpty()
                homeCardsViewData = homeCardsViewData.copy(
                    inbox = InboxCardViewData(
                        visible = it is InboxState.HasNewMessagesState,
                        messages = messages,
                    )
                )

                // The header is rewritten keeping name and birthday flag. If the header coroutine
                // has not run yet, the name is empty and the birthday flag false until it does,
                // and that later update keeps this message count.
                _homeHeaderViewData.update {
                    HomeHeaderViewData(
                        userName = it?.userName.orEmpty(),
                        isBirthday = it?.isBirthday.orFalse(),
                        messageCount = messages.size
                    )
                }
                homeCardsViewData
                }
            }

            val productsFlow = getHomeFeaturedMenuUseCase(Unit).combine(
                getFavouritesUseCase(Unit)
            ) { featuredProducts, orderFavourites ->
                lock.withLock {
                // Featured drinks take priority: favourites show only when there are favourites
                // and no featured products, so the two cards are never both visible.
                homeCardsViewData = homeCardsViewData.copy(
                    featuredDrinks = FeaturedDrinksCardViewData(
                        visible = featuredProducts.isNotEmpty(),
                        items = featuredProducts,
                    ),
                    favouriteDrinks = FavouriteDrinksCardViewData(
                        visible = orderFavourites.isNotEmpty() && featuredProducts.isEmpty(),
                        items = orderFavourites,
                    )
                )
                homeCardsViewData
                }
            }

            // merge collects all six sub-flows concurrently and forwards each emission as it
            // arrives, so the output is a stream of full snapshots in arrival order; emitAll
            // suspends while the merged flow is still running.
            emitAll(
                merge(
                    rewardsCardsViewData,
                    storeCardViewDataFlow,
                    cardScopeFlow,
                    greenUserFlow,
                    inboxFlow,
                    productsFlow
                )
            )

            runCatching {
                cards.firstOrNull()?.run {
                    if (size == 1) {
                        val card = first()
                        listOf(
                            card.copy(
                                balance = card.cardId?.let { refreshCardBalanceUseCase(it).balance },
                            )
                        )
                    } else this
                }
            }
        }.catchError().flowOn(Dispatchers.Default)

    /**
     * The public stream applies catchError again and is converted to KotlinLiveData for platform
     * observers.
     */
    val homeCardsViewData = _homeCardsViewData.flowOn(Dispatchers.Default).catchError().asKotlinLiveData()

    init {
        // Runs once at creation and calls the three use cases one after another, each awaited
        // before the next starts: cards first, then the user, then payment methods.
        launch {
            // Every card is re-read; balances are refreshed only when the MOP_SVC flag is on.
            fetchAndStoreUserCardsUseCase(
                FetchAndStoreUserCardsUseCase.Params(
                    refreshOnlyOutdated = false,
                    updateBalance = this@HomeViewModel.checkFeatureSuspend(FeatureFlags.MOP_SVC)
                )
            )
            refreshUserUseCase()
            fetchPaymentMethodsUseCase(Unit)
        }
    }

    /**
     * Each resume launches a new reward refresh in the view model's scope; calls are not combined,
     * so several resumes start several refreshes.
     */
    fun onResume() {
        refreshRewards()
    }

    private fun refreshRewards() {
        launch {
            refreshUserRewardsUseCase()
        }
    }

    /**
     * The callback runs on the Main dispatcher only when SVCSupport is on, and otherwise nothing
     * happens; the returned Job lets the caller cancel it before the callback runs.
     */
    fun showTopUpCard(showCard: () -> Unit): Job = launch {
        if (checkFeatureSuspend(FeatureFlags.SVCSupport)) {
            withContext(Dispatchers.Main) {
                showCard.invoke()
            }
        }
    }

    /**
     * Only the total points and the current level are carried over into the progress view data.
     */
    private fun RewardsStatus.toProgressViewData() = RewardInfoViewData(
        totalPoints = pointsTotal,
        currentLevel = currentLevel
    )
}
