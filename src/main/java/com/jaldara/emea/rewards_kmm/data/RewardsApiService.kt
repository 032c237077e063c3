package com.jaldara.emea.rewards_kmm.data

import com.jaldara.emea.base_kmm.data.vo.RewardStatusDTO

/**
 * Calls involving Rewards data
 */
interface RewardsApiService {

    /**
     * Suspends until the rewards response arrives, so call it from a coroutine.
     */
    suspend fun getRewards(): RewardStatusDTO
}
