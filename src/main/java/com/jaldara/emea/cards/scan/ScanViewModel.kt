/*
 * Builds the scan screen state by merging use-case flows into LiveData, and offers actions on the
 * user's cards. Cards, rewards count and reward level feed the pay state. Login, first name, two
 * feature flags, reward status and card ownership feed the main screen state. The user stream is
 * read twice: once for the external id that the QR payload is built from, and once for the first
 * name. Upstream work runs on the default dispatcher, while the QR callback is posted on the main
 * dispatcher.
 */
package com.jaldara.emea.cards.scan

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.asLiveData
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.GetUserRewardStatusRefreshingUseCase
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.common.usecases.FetchAndStoreUserCardsUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.base_kmm.data.domain.RewardsStatus
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.cards_kmm.usecases.GetCardsOrderedByHighestBalanceRefreshingUseCase
import com.jaldara.emea.cards_kmm.usecases.GetHasCardsStreamUseCase
import com.jaldara.emea.cards_kmm.usecases.SetUserPrimaryCardUseCase
import com.jaldara.emea.profile_kmm.usecases.GetUserStreamUseCase
import com.jaldara.emea.rewards_kmm.usecases.GetRewardsCountUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext

class ScanViewModel(
    getUserRewardStatusRefreshingUseCase: GetUserRewardStatusRefreshingUseCase,
    private val setUserPrimaryCardUseCase: SetUserPrimaryCardUseCase,
    getCardsOrderedByHighestBalanceRefreshingUseCase: GetCardsOrderedByHighestBalanceRefreshingUseCase,
    private val getRewardsCountUseCase: GetRewardsCountUseCase,
    getUserStreamUseCase: GetUserStreamUseCase,
    private val getIsUserLoggedInUseCase: GetIsUserLoggedInUseCase,
    private val fetchAndStoreUserCardsUseCase: FetchAndStoreUserCardsUseCase,
    getHasCardsUseCase: GetHasCardsStreamUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * Each emission pairs the latest loading flag with the latest errors from the base view model.
     */
    override val viewState: KotlinLiveData<BaseViewState> =
        combine(isLoading(), getErrors(), ::BaseViewState).asKotlinLiveData()

    val scanAndPayState: LiveData<ScanAndPayState>

    private val getUserExId: LiveData<String?>

    private val login: Flow<Boolean>
    private val firstName: Flow<String>

    val scanMainState: LiveData<ScanMainState>

    init {

        // Emits only after all three sources have produced a value, then again on each change. A
        // status with no current level shows as Welcome, and repeated equal statuses are dropped.
        scanAndPayState = combine(
            flow = getCardsOrderedByHighestBalanceRefreshingUseCase(Unit),
            flow2 = getRewardsCountUseCase(Unit),
            flow3 = getUserRewardStatusRefreshingUseCase(Unit).distinctUntilChanged(),
            transform = { cards, rewards, rewardsStatus ->
                ScanAndPayState(
                    cards = cards,
                    rewardsCount = rewards,
                    rewardsLevel = rewardsStatus.currentLevel ?: "Welcome"
                )
            }
        ).flowOn(Dispatchers.Default).asLiveData()

        val getUserStreamFlow = getUserStreamUseCase(Unit).flowOn(Dispatchers.Default).asLiveData()
        // Holds null while the stream has no user; setQR reads this value directly.
        getUserExId = getUserStreamFlow.map { user -> user?.id }

        // Emits a single value per collection, so the main state receives the login result once
        // and does not update it later.
        login = flow {
            emit(getIsUserLoggedInUseCase(Unit))
        }
        // Drops users with no first name, which holds back scanMainState until a named user
        // arrives.
        firstName = getUserStreamUseCase(Unit).mapNotNull { user -> user?.firstName }
        // The array transform's indexes follow argument order, so index 2 is SVCSupport mapped to
        // scanAndPay and index 3 is ScanOnly mapped to scanOnly. An as? cast yields null if a
        // value has another type.
        scanMainState = combine(
            login.distinctUntilChanged(),
            firstName.distinctUntilChanged(),
            checkFeatureFlow(FeatureFlags.SVCSupport).distinctUntilChanged(),
            checkFeatureFlow(FeatureFlags.ScanOnly).distinctUntilChanged(),
            getUserRewardStatusRefreshingUseCase(Unit).distinctUntilChanged(),
            getHasCardsUseCase(Unit).distinctUntilChanged(),
            transform = {
                ScanMainState(
                    loggedIn = it[0] as? Boolean,
                    name = it[1] as? String,
                    scanOnly = it[3] as? Boolean,
                    scanAndPay = it[2] as? Boolean,
                    userRewards = it[4] as? RewardsStatus,
                    hasCards = it[5] as? Boolean
                )
            }
        ).flowOn(Dispatchers.Default).asLiveData()

    }

    /**
     * Each read builds a new flow and LiveData, so keep one reference rather than reading the
     * property once per observer.
     */
    val rewardsCountRefreshing: LiveData<Int>
        get() = getRewardsCountUseCase(Unit).flowOn(Dispatchers.Default).asLiveData()

    fun getGetUserExId(): LiveData<String?> {
        return getUserExId
    }

    /**
     * Returns the launched job so callers can wait for or cancel the primary card change.
     */
    fun setPrimaryCard(card: Card): Job {
        return launchWithProgress {
            setUserPrimaryCardUseCase(card)
        }
    }

    fun setQR(state: (String) -> Unit) {
        launch {
            // Requires the id LiveData to already hold a non-null id, which asLiveData supplies
            // only after an observer has started collection and a user has arrived; otherwise the
            // !! throws.
            val exId = getGetUserExId().value!!
            withContext(Dispatchers.Main) {
                state.invoke(generateQRContent(exId))
            }
        }
    }

    // QR payload: fixed prefix followed by the user's external id
    fun generateQRContent(exId: String) = "*$|001|$exId"

    fun fetchAndStoreUserCards(): Job {
        return launchWithProgress {
            // The MOP_SVC flag is read at call time, so balances are refreshed with the cards only
            // while that flag is on. Every card is fetched, not only outdated ones.
            val isMopEnabled = checkFeatureSuspend(FeatureFlags.MOP_SVC)
            fetchAndStoreUserCardsUseCase(
                FetchAndStoreUserCardsUseCase.Params(
                    refreshOnlyOutdated = false,
                    updateBalance = isMopEnabled
                )
            )
        }
    }
}
