/*
 * Declares local storage for the cached user: store it whole, read it once or as a Flow, and
 * update its birthday or email preferences.
 */
package com.jaldara.emea.profile_kmm.data.local

import com.jaldara.emea.base_kmm.common.coremodels.User
import com.jaldara.emea.base_kmm.common.coremodels.UserBirthday
import com.jaldara.emea.base_kmm.data.domain.EmailPreferences
import kotlinx.coroutines.flow.Flow

interface UserDao {

    suspend fun storeUser(user: User)

    val user: User?

    val userStream: Flow<User?>

    suspend fun storeBirthday(birthday: UserBirthday)

    suspend fun storeEmailPreferences(emailPreferences: EmailPreferences)

}
