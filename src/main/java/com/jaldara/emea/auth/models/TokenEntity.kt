/*
 * Persists one token per token type in Realm and maps it back to a TokenDTO.
 */
package com.jaldara.emea.auth.models

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class TokenEntity: RealmObject {
    /**
     * Primary key: at most one stored token per type.
     */
    @PrimaryKey var tokenType: String? = null
    var accessToken: String? = null
    var refreshToken: String? = null
    var expiresIn: Long = 0
    var expiresTime: Long = 0

    fun toNetworkModel() = TokenDTO(accessToken, refreshToken, expiresIn, expiresTime)
}
