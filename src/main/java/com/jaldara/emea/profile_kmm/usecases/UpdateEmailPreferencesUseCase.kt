package com.jaldara.emea.profile_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.domain.EmailPreferences
import com.jaldara.emea.profile_kmm.data.ProfileRepository

class UpdateEmailPreferencesUseCase(private val profileRepository: ProfileRepository) :
    UseCase<EmailPreferences, Boolean> {
    override suspend fun invoke(param: EmailPreferences): Boolean {
        // True when the server asks for an opt-in confirmation.
        val isSuccessful = profileRepository.updateEmailPreferences(param)
        // The local copy is stored only after the remote update succeeds (a failure throws), so a
        // failure leaves stored preferences unchanged.
        profileRepository.storeEmailPreferences(param)

        return isSuccessful
    }
}
