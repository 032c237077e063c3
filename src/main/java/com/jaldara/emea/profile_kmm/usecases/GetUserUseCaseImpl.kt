/*
 * Implements GetUserUseCase by passing straight through to the repository's suspending getUser,
 * returning its possibly null user.
 */
package com.jaldara.emea.profile_kmm.usecases

import com.jaldara.emea.base_kmm.common.coremodels.User
import com.jaldara.emea.base_kmm.common.usecases.GetUserUseCase
import com.jaldara.emea.profile_kmm.data.ProfileRepository

class GetUserUseCaseImpl(private val profileRepository: ProfileRepository) : GetUserUseCase {
    override suspend operator fun invoke(param: Unit): User? = profileRepository.getUser()
}
