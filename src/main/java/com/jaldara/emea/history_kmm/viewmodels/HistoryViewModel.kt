/*
 * Exposes the history screen's data as KotlinLiveData built from flows: a view state, the
 * refreshing list of history items and the user's reward tier. The view state merges the base
 * class's loading and error flows with the market's transaction-history maintenance flag. Each
 * reward status emission starts a fetch-and-store of all user history before its level name is
 * mapped to a tier enum. Creating the view model also sets a page-seen tag.
 */
package com.jaldara.emea.history_kmm.viewmodels

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.GetUserRewardStatusRefreshingUseCase
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.history_kmm.data.model.RewardTierLevel
import com.jaldara.emea.history_kmm.data.vo.HistoryItem
import com.jaldara.emea.history_kmm.usecases.FetchAndStoreAllUserHistoryUseCase
import com.jaldara.emea.history_kmm.usecases.GetUserHistoryRefreshingUseCase

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class HistoryViewModel(
    private val getUserHistoryUseCaseRefreshing: GetUserHistoryRefreshingUseCase,
    private val fetchAndStoreAllUserHistoryUseCase: FetchAndStoreAllUserHistoryUseCase,
    private val marketConfiguration: MarketConfiguration,
    getUserRewardStatusRefreshingUseCase: GetUserRewardStatusRefreshingUseCase,
    uaTagTracker: UATagTracker,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
    analyticsHelper: AnalyticsHelper
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * combine emits nothing until all three flows have emitted once, then builds a new state
     * whenever any one of them changes.
     */
    override val viewState: KotlinLiveData<HistoryViewState> = asKotlinLiveData(
        combine(isLoading, errors, marketConfiguration.transactionHistoryMaintenance) { loading, error, maintenance ->
            HistoryViewState(
                loading = loading,
                error = error,
                transactionHistoryMaintenance = maintenance
            )
        }
    )

    val userHistories: KotlinLiveData<List<HistoryItem>> = asKotlinLiveData(
        getUserHistoryUseCaseRefreshing(Unit)
    )

    // Every reward status update also refreshes the stored history
    val userRewardsStatus: KotlinLiveData<RewardTierLevel> = asKotlinLiveData(
        getUserRewardStatusRefreshingUseCase(Unit).map { status ->
            fetchUserActivities()
            // Unmatched names fall back to WELCOME, so "Gold" gives GOLD while null or "Platinum"
            // give WELCOME, and no null reaches filterNotNull.
            getTierLevelByName(status.currentLevel)
        }.filterNotNull()
    )

    init {
        // Runs once per view model instance, at construction.
        uaTagTracker.setTag("page_account_history_seen")
    }

    /**
     * Hands the fetch-and-store use case to the base class's launch; the use case's result is not
     * used here.
     */
    private fun fetchUserActivities() = launch {
        fetchAndStoreAllUserHistoryUseCase.invoke(Unit)
    }

    /**
     * Matching is exact and case-sensitive, so "gold" maps to WELCOME.
     */
    private fun getTierLevelByName(currentLevel: String?) = when (currentLevel) {
        "Green" -> RewardTierLevel.GREEN
        "Gold" -> RewardTierLevel.GOLD
        else -> RewardTierLevel.WELCOME
    }
}
