/*
 * Exposes the user's rewards status to the view layer as a KotlinLiveData, next to the loading and
 * error view state built on BaseViewModel. Each call to getRewardsStatus invokes the refreshing
 * use case again, so each caller gets its own observable rather than a shared one.
 */
package com.jaldara.emea.rewards_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.GetUserRewardStatusRefreshingUseCase
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.domain.RewardsStatus
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

class RewardsAndOffersViewModel(
    private val getUserRewardStatusRefreshingUseCase: GetUserRewardStatusRefreshingUseCase,
    analyticsHelper : AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * Built once per instance, so viewState always hands back the same observable of the
     * combined loading and error state.
     */
    override val viewState = combine(isLoading(), getErrors(), ::BaseViewState).asKotlinLiveData()

    fun getRewardsStatus(): KotlinLiveData<RewardsStatus> {
        val success = getUserRewardStatusRefreshingUseCase(Unit)
        // flowOn moves only the use case's upstream work onto Dispatchers.Default; whoever
        // observes the resulting KotlinLiveData keeps its own context.
        return success.flowOn(Dispatchers.Default).asKotlinLiveData()
    }
}
