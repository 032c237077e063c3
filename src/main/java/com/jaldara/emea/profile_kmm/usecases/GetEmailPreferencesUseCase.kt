/*
 * Reads the stored user from the repository and maps its two email-communication flags and
 * preferred locale into EmailPreferences.
 */
package com.jaldara.emea.profile_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.domain.EmailPreferences
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.profile_kmm.data.ProfileRepository

class GetEmailPreferencesUseCase(private val profileRepository: ProfileRepository) :
    UseCase<Unit, EmailPreferences> {
    override suspend operator fun invoke(param: Unit): EmailPreferences {
        val user = profileRepository.getUser()

        // If getUser returns null, both flags come from orFalse and the locale is an empty string.
        return EmailPreferences(
            user?.generalEmailCommunicationRequired.orFalse(),
            user?.personalizedEmailCommunicationRequired.orFalse(),
            user?.preferredLocale ?: ""
        )
    }
}
