/*
 * Declares storage for one rewards status record: a one-time read, a stream of changes, and a
 * replacing update.
 */
package com.jaldara.emea.rewards_kmm.data

import com.jaldara.emea.rewards_kmm.data.vo.RewardsStatusEntity
import kotlinx.coroutines.flow.Flow

interface RewardsDao {

    fun getRewards(): RewardsStatusEntity?

    fun getRewardsStream(): Flow<RewardsStatusEntity?>

    suspend fun updateRewards(rewardsStatusEntity: RewardsStatusEntity)
}
