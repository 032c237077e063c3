/*
 * Refreshes the user's rewards by fetching the status, storing it when present, and then setting
 * the reward-level tag. The tag is set on every call, even when the fetch failed or returned
 * nothing.
 */
package com.jaldara.emea.rewards_kmm.usecases

import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.domain.RewardsStatus
import com.jaldara.emea.rewards_kmm.data.RewardsRepository
import java.util.Locale

class RefreshUserRewardsUseCase(
    private val repository: RewardsRepository,
    private val uaTagTracker: UATagTracker
) : UseCase<Unit, Unit> {

    override suspend fun invoke(param: Unit) {
        val rewardsStatus = fetchRewards()
        storeRewards(rewardsStatus)
        updateLevelTag(rewardsStatus)
    }

    /**
     * Any throwable from the fetch is caught and turned into null, so invoke does not fail here
     * and the later steps still run.
     */
    private suspend fun fetchRewards(): RewardsStatus? = try {
        repository.fetchRewards()
    } catch (e: Throwable) {
        null
    }

    private suspend fun storeRewards(rewardsStatus: RewardsStatus?) {
        rewardsStatus?.let { repository.storeRewards(it) }
    }

    private fun updateLevelTag(rewardsStatus: RewardsStatus?) {
        // A missing status or level yields "none". Lowercasing with Locale.ROOT keeps the tag the
        // same whatever the device locale, so "GOLD" becomes reward_level_gold.
        val levelTag = rewardsStatus?.currentLevel?.toLowerCase(Locale.ROOT) ?: "none"
        uaTagTracker.setTag("reward_level_$levelTag", "reward_level_")
    }
}
