package com.jaldara.emea.profile_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.profile_kmm.data.ProfileRepository

/**
 * Use case to refresh the stored user with freshly fetched user data.
 */
class RefreshUserUseCase(private val profileRepository: ProfileRepository) : UseCase<Unit, Unit> {
    override suspend operator fun invoke(param: Unit) {
        // Stores only after the fetch returns; if fetching throws, the stored user stays as it
        // was.
        profileRepository.fetchUser().also {
            profileRepository.storeUser(it)
        }
    }
}
