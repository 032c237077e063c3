/*
 * Turns each rewards status from the repository's refreshing stream into a count of available
 * rewards, which is the existing coupons plus the free rewards the point balance covers.
 */
package com.jaldara.emea.rewards_kmm.usecases

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.base_kmm.data.domain.RewardsStatus
import com.jaldara.emea.rewards_kmm.data.RewardsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlin.math.floor

class GetRewardsCountUseCase(val rewardsRepository: RewardsRepository, val marketConfiguration: MarketConfiguration) :
    SynchronousUseCase<Unit, Flow<Int>> {
    /**
     * Null statuses are dropped, so nothing is emitted while the repository holds none.
     */
    override fun invoke(param: Unit): Flow<Int> =
        rewardsRepository.getRewardsStatusRefreshing()
            .filterNotNull()
            .map(::calculateTotalRewards)

    fun calculateTotalRewards(rewardStatus: RewardsStatus): Int {
        // The division is not whole-number, so floor rounds it down, e.g. 250 points at a price of
        // 100 give floor(2.5) = 2; with three coupons the total is 5.
        val freeDrinkRewards = floor(rewardStatus.pointsTotal / marketConfiguration.freeRewardPrice).toInt()
        return rewardStatus.coupons.size + freeDrinkRewards
    }
}
