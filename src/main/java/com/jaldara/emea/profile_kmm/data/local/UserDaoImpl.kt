/*
 * Keeps the cached user in Realm as a single UserEntity. storeUser deletes every stored UserEntity
 * and inserts the new one in one write transaction, so reads simply take the first row. The
 * birthday and email setters edit that row in place and do nothing if no user is stored.
 */
package com.jaldara.emea.profile_kmm.data.local

import com.jaldara.emea.base_kmm.common.coremodels.User
import com.jaldara.emea.base_kmm.common.coremodels.UserBirthday
import com.jaldara.emea.base_kmm.data.domain.EmailPreferences
import com.jaldara.emea.base_kmm.utils.realm.where
import io.realm.kotlin.Realm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Suppress("SpellCheckingInspection")
class UserDaoImpl(
    private val realm: Realm
) : UserDao {

    override suspend fun storeUser(user: User) {
        val userEntity = user.toEntity()

        realm.write {
            val oldCachedUser = where<UserEntity>().find()
            // Removing the old rows first keeps at most one UserEntity, which the first() lookups
            // below rely on.
            delete(oldCachedUser)

            copyToRealm(userEntity)
        }
    }

    override val user: User?
        get() {
            // Synchronous read of the current row; returns null when nothing is stored.
            return realm.where<UserEntity>().first().find()?.toCoreModel()
        }

    override val userStream: Flow<User?>
        get() {
            return realm.where<UserEntity>().asFlow().map { userEntities ->
                val entity = userEntities.list.firstOrNull()
                entity?.toCoreModel()
            }
        }

    override suspend fun storeBirthday(birthday: UserBirthday) {
        realm.write {
            where<UserEntity>().first().find()?.run {
                birthDay = birthday.birthDay
                birthMonth = birthday.birthMonth
            }
        }
    }

    override suspend fun storeEmailPreferences(emailPreferences: EmailPreferences) {
        realm.write {
            where<UserEntity>().first().find()?.run {
                generalEmailCommunicationRequired = emailPreferences.generalEmailCommunicationRequired
                personalizedEmailCommunicationRequired = emailPreferences.personalizedEmailCommunicationRequired
                preferredLocale = emailPreferences.preferredLocale
            }
        }
    }

}
