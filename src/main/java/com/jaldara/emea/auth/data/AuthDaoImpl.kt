/*
 * Persists user and app tokens as TokenEntity rows in a Realm database, telling them apart by the
 * string field tokenType, which holds a TokenEntityType name. Reads query that field, take the
 * first match and convert it to TokenDTO. Writes convert the DTO to an entity and save it with
 * UpdatePolicy.ALL, so a row with a matching primary key is overwritten. Deletes remove every row
 * of the requested type.
 */
package com.jaldara.emea.auth.data

import com.jaldara.emea.auth.models.TokenDTO
import com.jaldara.emea.auth.models.TokenEntity
import com.jaldara.emea.auth.models.TokenEntityType
import com.jaldara.emea.base_kmm.utils.realm.where
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy

internal class AuthDaoImpl(private val realm: Realm) : AuthDao {
    /**
     * The query runs synchronously; suspend stays because an override of a suspend function must
     * keep it.
     */
    @Suppress("RedundantSuspendModifier")
    override suspend fun getUserToken(): TokenDTO? {
        // first().find() yields null when no USER row exists, so callers get null rather than an
        // exception.
        return realm.where<TokenEntity> {
            equalTo("tokenType", TokenEntityType.USER.name)
        }.first().find()?.toNetworkModel()
    }

    @Suppress("RedundantSuspendModifier")
    override suspend fun getAppToken(): TokenDTO? {
        return realm.where<TokenEntity> {
            equalTo("tokenType", TokenEntityType.APP.name)
        }.first().find()?.toNetworkModel()
    }

    override suspend fun setUserToken(tokenVO: TokenDTO) {
        // writeBlocking holds the calling thread until the transaction commits, even inside this
        // suspend function.
        realm.writeBlocking {
            copyToRealm(tokenVO.toEntity(TokenEntityType.USER), UpdatePolicy.ALL)
        }
    }

    override suspend fun setAppToken(tokenVO: TokenDTO) {
        realm.writeBlocking {
            copyToRealm(tokenVO.toEntity(TokenEntityType.APP), UpdatePolicy.ALL)
        }
    }

    override suspend fun deleteUserToken() {
        realm.writeBlocking {
            // Removes all rows of this type; does nothing when there are none.
            delete(
                where<TokenEntity> {
                    equalTo("tokenType", TokenEntityType.USER.name)
                }
            )
        }
    }

    override suspend fun deleteAppToken() {
        realm.writeBlocking {
            delete(
                where<TokenEntity> {
                    equalTo("tokenType", TokenEntityType.APP.name)
                }
            )
        }
    }
}
