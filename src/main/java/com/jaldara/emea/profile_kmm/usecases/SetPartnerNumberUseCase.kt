/*
 * Sends a partner number update for an organisation and, only when the repository reports success,
 * re-fetches the user and stores it so the stored user shows the change.
 */
package com.jaldara.emea.profile_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.profile_kmm.data.ProfileRepository

class SetPartnerNumberUseCase(private val profileRepository: ProfileRepository) :
    UseCase<SetPartnerNumberUseCase.Param, Boolean> {
    override suspend fun invoke(param: Param): Boolean {
        // The organisation goes first here, the reverse of the field order in Param.
        val isSuccessful = profileRepository.updatePartnerNumber(
            param.organisationId, param.partnerNumber
        )

        if (isSuccessful) {
            profileRepository.fetchUser().also {
                profileRepository.storeUser(it)
            }
        }

        return isSuccessful
    }

    data class Param(
        val partnerNumber: String,
        val organisationId: String
    )
}
