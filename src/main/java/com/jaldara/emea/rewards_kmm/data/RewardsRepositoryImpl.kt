/*
 * Converts between stored rewards entities and domain RewardsStatus values, with the DAO serving
 * cached reads and the stream and the API service serving fetches. A fetch does not store its
 * result, so a caller must pass it to storeRewards to update the cache and the stream.
 */
package com.jaldara.emea.rewards_kmm.data

import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.base_kmm.data.domain.RewardsStatus
import com.jaldara.emea.rewards_kmm.data.vo.toEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RewardsRepositoryImpl(
    private val isUserLoggedInUseCase: GetIsUserLoggedInUseCase,
    private val rewardsApiService: RewardsApiService,
    private val rewardsDao: RewardsDao
) :
    RewardsRepository {

    override fun getRewardsStatus(): RewardsStatus? {
        return rewardsDao.getRewards()?.toDomainModel()
    }

    override fun getRewardsStatusRefreshing(): Flow<RewardsStatus?> {
        // Emits null while nothing is stored.
        return rewardsDao.getRewardsStream().map {
            it?.toDomainModel()
        }
    }

    override suspend fun fetchRewards(): RewardsStatus? {
        // When the use case reports no logged-in user, no request is made and the fetch returns
        // null.
        val user = isUserLoggedInUseCase(Unit)
        return if (user) {
            rewardsApiService.getRewards().toDomainModel()
        } else {
            null
        }
    }

    override suspend fun storeRewards(rewardsStatus: RewardsStatus) {
        rewardsDao.updateRewards(rewardsStatus.toEntity())
    }

}
