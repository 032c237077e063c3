/*
 * Exposes the repository's refreshing rewards status stream with null emissions removed, so
 * collectors receive only real statuses and see nothing while the repository holds none.
 */
package com.jaldara.emea.rewards_kmm.usecases

import com.jaldara.emea.base_kmm.common.GetUserRewardStatusRefreshingUseCase
import com.jaldara.emea.base_kmm.data.domain.RewardsStatus
import com.jaldara.emea.rewards_kmm.data.RewardsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

public class GetUserRewardStatusRefreshingUseCaseImpl(val rewardsRepository: RewardsRepository) :
    GetUserRewardStatusRefreshingUseCase {
    override fun invoke(param: Unit): Flow<RewardsStatus> = rewardsRepository.getRewardsStatusRefreshing().filterNotNull()
}
