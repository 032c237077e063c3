/*
 * Decodes a token response and converts it into a TokenEntity for storage; expiresTime is stamped
 * once, when the object is built, and is never serialized.
 */
package com.jaldara.emea.auth.models

import kotlinx.datetime.Clock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * An expires_in of 3600 gives creation time plus 3,600,000 ms, and a missing expires_in gives the
 * creation time itself.
 */
@Serializable
data class TokenDTO(
    @SerialName("access_token") val accessToken: String? = null,
    @SerialName("refresh_token") val refreshToken: String? = null,
    @SerialName("expires_in") private val expiresIn: Long = 0,
    // Absolute expiry in epoch milliseconds, derived locally from expiresIn (seconds)
    @Transient var expiresTime: Long = Clock.System.now().toEpochMilliseconds() + 1000 * expiresIn,
    @SerialName("requires_account_verification") val requiresAccountVerification: Boolean? = false,
) {
    /**
     * Stores the token kind as its enum name, so USER becomes "USER".
     */
    fun toEntity(tokenEntityType: TokenEntityType): TokenEntity {
        val entity = TokenEntity()
        entity.tokenType = tokenEntityType.name
        entity.accessToken = accessToken
        entity.refreshToken = refreshToken
        entity.expiresIn = expiresIn
        entity.expiresTime = expiresTime
        return entity
    }
}
