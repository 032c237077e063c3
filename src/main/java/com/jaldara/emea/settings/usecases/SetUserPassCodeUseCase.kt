package com.jaldara.emea.settings.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.domain.repositories.ProfileRepository

/**
 * Update the app passcode if not null.
 * If it is null then remove the saved PassCode
 */
class SetUserPassCodeUseCase(
    private val profileRepository: ProfileRepository
) : UseCase<String?, Unit> {
    override suspend fun invoke(param: String?) {
        // A non-null param replaces the passcode; null removes the saved one instead of storing
        // anything.
        param?.let { profileRepository.updatePassCode(passCode = it) } ?: profileRepository.removePassCode()
    }
}
