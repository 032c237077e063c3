package com.jaldara.emea.profile_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.domain.EmailPreferences
import com.jaldara.emea.profile_kmm.data.ProfileRepository

class UpdateEmailPreferencesUseCase(private val profileRepository: ProfileRepository) :
    UseCase<EmailPreferences, Boolean> {
    override suspend fun invoke(param: EmailPreferences): Boolean {
        val isSuccessful = profileRepository.updateEmailPreferences(param)
        // The local copy is stored only after the remote update succeeds, so a failure leaves
        // stored preferences unchanged.
        if (isSuccessful) {
            profileRepository.storeEmailPreferences(param)
        }

        return isSuccessful
    }
}
