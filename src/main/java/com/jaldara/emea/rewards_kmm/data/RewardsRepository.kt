/*
 * Declares rewards status access in domain terms: a cached read, a change stream, a remote fetch,
 * and storing.
 */
package com.jaldara.emea.rewards_kmm.data

import com.jaldara.emea.base_kmm.data.domain.RewardsStatus
import kotlinx.coroutines.flow.Flow

interface RewardsRepository {

    fun getRewardsStatus(): RewardsStatus?

    fun getRewardsStatusRefreshing(): Flow<RewardsStatus?>

    suspend fun fetchRewards(): RewardsStatus?

    suspend fun storeRewards(rewardsStatus: RewardsStatus)
}
