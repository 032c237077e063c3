/*
 * Non-suspending use case that returns a Flow emitting RewardsStatus values.
 */
package com.jaldara.emea.base_kmm.common

import com.jaldara.emea.base_kmm.data.domain.RewardsStatus
import kotlinx.coroutines.flow.Flow

interface GetUserRewardStatusRefreshingUseCase: SynchronousUseCase<Unit, Flow<RewardsStatus>>
