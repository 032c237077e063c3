/*
 * Declares suspending calls that read the current user and update its partner number, birthday and
 * email preferences; implementations supply the transport and error handling.
 */
package com.jaldara.emea.profile_kmm.data.remote

import com.jaldara.emea.base_kmm.common.coremodels.User
import com.jaldara.emea.base_kmm.common.coremodels.UserBirthday
import com.jaldara.emea.base_kmm.data.domain.EmailPreferences

interface ProfileApiService {

    suspend fun getUser(): User

    suspend fun updatePartnerNumber(organizationId: String, partnerNumber: String)

    suspend fun updateBirthday(birthday: UserBirthday)

    /**
     * Unlike the other updates, this one returns a nullable EmailPreferences.
     */
    suspend fun updateEmailPreferences(exId: String, email: String, emailPreferences: EmailPreferences): EmailPreferences?
}
