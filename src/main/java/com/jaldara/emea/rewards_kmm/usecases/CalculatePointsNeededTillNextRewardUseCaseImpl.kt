/*
 * Fetches the latest rewards status, stores it through the repository, then returns how many
 * points remain until the next free reward, or null when the fetch returns nothing.
 */
package com.jaldara.emea.rewards_kmm.usecases

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.CalculatePointsNeededTillNextRewardUseCase
import com.jaldara.emea.base_kmm.data.domain.RewardsStatus
import com.jaldara.emea.rewards_kmm.data.RewardsRepository

internal class CalculatePointsNeededTillNextRewardUseCaseImpl(
    private val repository: RewardsRepository,
    private val marketConfiguration: MarketConfiguration
) : CalculatePointsNeededTillNextRewardUseCase {

    override suspend fun invoke(param: Unit): Float? {
        // Storing happens only when a status came back; a null fetch skips both the store and the
        // calculation.
        return repository.fetchRewards()?.let {
            repository.storeRewards(it)
            calculatePointsNeededTillNextReward(it)
        }
    }

    private fun calculatePointsNeededTillNextReward(rewardStatus: RewardsStatus): Float {
        // Price minus the points already earned in the current cycle, e.g. price 100 and 250
        // points give 100 - 50 = 50; an exact multiple such as 300 gives the full 100, never 0.
        return marketConfiguration.freeRewardPrice - (rewardStatus.pointsTotal % marketConfiguration.freeRewardPrice)
    }
}
