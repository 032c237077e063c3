/*
 * Offers the view layer two observables: the user's rewards status, and a pair holding a rewards
 * count with the user's current level. Both run their use cases on Dispatchers.Default before
 * conversion to KotlinLiveData. Loading and error state reach the view through viewState, combined
 * from BaseViewModel's flows.
 */
package com.jaldara.emea.rewards_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.GetUserRewardStatusRefreshingUseCase
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.domain.RewardsStatus
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.rewards_kmm.usecases.GetRewardsCountUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

class RewardsViewModel(
    private val getUserRewardStatusRefreshingUseCase: GetUserRewardStatusRefreshingUseCase,
    private val getRewardsCountUseCase: GetRewardsCountUseCase,
    analyticsHelper : AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    override val viewState = combine(isLoading(), getErrors(), ::BaseViewState).asKotlinLiveData()

    fun getUserRewardStatus(): KotlinLiveData<RewardsStatus> {
        val success = getUserRewardStatusRefreshingUseCase(Unit)
        return success.flowOn(Dispatchers.Default).asKotlinLiveData()
    }

    fun getRewardsCount(): KotlinLiveData<Pair<Int, String>> {
        // combine waits until both flows have emitted once, then emits again whenever either
        // changes, pairing the latest count with the latest level. A null currentLevel becomes an
        // empty string, so a count of 3 with no level gives 3 to "". This call starts its own
        // status flow, separate from getUserRewardStatus.
        val success =  getRewardsCountUseCase(Unit)
            .combine(getUserRewardStatusRefreshingUseCase(Unit)) { free, bonus ->
                free to bonus.currentLevel.orEmpty()
            }
        return success.flowOn(Dispatchers.Default).asKotlinLiveData()
    }

}
