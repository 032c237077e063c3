/*
 * Checks a birthday's day and month ranges, then updates it remotely before storing it locally.
 */
package com.jaldara.emea.profile_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.common.coremodels.UserBirthday
import com.jaldara.emea.profile_kmm.data.ProfileRepository

class UpdateBirthdayUseCase(private val profileRepository: ProfileRepository) :
    UseCase<UserBirthday, Unit> {
    override suspend operator fun invoke(param: UserBirthday) {
        // Day and month are each checked only against their own range; for example, day 0 or month
        // 13 returns with no repository call.
        return if (param.birthDay !in 1..31 || param.birthMonth !in 1..12) {
            return
        } else {
            // The birthday is stored only once updateBirthday returns, so if that call throws,
            // nothing is stored.
            profileRepository.updateBirthday(param).also { profileRepository.storeBirthday(param) }
        }
    }
}
