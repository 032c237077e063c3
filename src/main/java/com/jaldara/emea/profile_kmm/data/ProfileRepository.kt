/*
 * Defines user profile access: fetch and update calls go to the remote service, and get, stream
 * and store calls use the local store.
 */
package com.jaldara.emea.profile_kmm.data

import com.jaldara.emea.base_kmm.common.coremodels.User
import com.jaldara.emea.base_kmm.common.coremodels.UserBirthday
import com.jaldara.emea.base_kmm.data.domain.EmailPreferences
import kotlinx.coroutines.flow.Flow

interface ProfileRepository {
    suspend fun fetchUser(): User
    suspend fun getUser(): User?
    fun getUserStream(): Flow<User?>
    suspend fun storeUser(user: User)
    suspend fun updateBirthday(birthday: UserBirthday)
    suspend fun storeBirthday(birthday: UserBirthday)
    /**
     * Returns whether the change still needs opt-in confirmation.
     */
    suspend fun updateEmailPreferences(preferences: EmailPreferences): Boolean
    suspend fun storeEmailPreferences(preferences: EmailPreferences)
    /**
     * Returns true only if the remote update succeeded.
     */
    suspend fun updatePartnerNumber(organizationId: String, partnerNumber: String): Boolean
}
