/*
 * Implements the profile repository by sending fetch and update calls to ProfileApiService and
 * get, stream and store calls to UserDao. The two sides are never synced here, so a caller that
 * fetches or updates must also call the matching store method to keep the local copy current.
 */
package com.jaldara.emea.profile_kmm.data

import com.jaldara.emea.base_kmm.common.coremodels.User
import com.jaldara.emea.base_kmm.common.coremodels.UserBirthday
import com.jaldara.emea.base_kmm.data.domain.EmailPreferences
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.profile_kmm.data.local.UserDao
import com.jaldara.emea.profile_kmm.data.remote.ProfileApiService
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.Flow

class ProfileRepositoryImpl(
    private val profileApiService: ProfileApiService,
    private val profileDao: UserDao
) : ProfileRepository {

    override suspend fun fetchUser(): User =
        profileApiService.getUser()

    override suspend fun getUser(): User? = profileDao.user

    override fun getUserStream(): Flow<User?> = profileDao.userStream

    override suspend fun storeUser(user: User) = profileDao.storeUser(user)

    override suspend fun updateBirthday(birthday: UserBirthday) =
        profileApiService.updateBirthday(birthday)

    override suspend fun storeBirthday(birthday: UserBirthday) = profileDao.storeBirthday(birthday)

    override suspend fun updateEmailPreferences(preferences: EmailPreferences): Boolean {
        // The locally stored user supplies the id and email for the request. If none is stored,
        // both are sent as empty strings.
        val user = getUser()
        // A null response or a null flag both become false through orFalse.
        return profileApiService.updateEmailPreferences(
            exId = user?.id.orEmpty(),
            email = user?.email.orEmpty(),
            emailPreferences = preferences
        )?.requiresOptInConfirmation.orFalse()
    }

    override suspend fun storeEmailPreferences(preferences: EmailPreferences) =
        profileDao.storeEmailPreferences(preferences)

    override suspend fun updatePartnerNumber(organizationId: String, partnerNumber: String): Boolean {
        // Any exception from the remote call is logged and becomes false, so callers never see the
        // error itself.
        try {
            profileApiService.updatePartnerNumber(organizationId, partnerNumber)
            return true
        } catch (e: Exception) {
            Napier.e("savePartnerNumber exception: ${e.message}")
        }
        return false
    }
}
