/*
 * Passes the repository's user stream through unchanged as a non-suspending use case; collectors
 * receive the user or null.
 */
package com.jaldara.emea.profile_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.base_kmm.common.coremodels.User
import com.jaldara.emea.profile_kmm.data.ProfileRepository
import kotlinx.coroutines.flow.Flow

class GetUserStreamUseCase(private val profileRepository: ProfileRepository) : SynchronousUseCase<Unit, Flow<User?>> {
    override fun invoke(param: Unit): Flow<User?> = profileRepository.getUserStream()
}
