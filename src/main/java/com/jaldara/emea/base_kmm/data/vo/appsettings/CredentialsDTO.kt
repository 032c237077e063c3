/*
 * Holds credential strings decoded by kotlinx.serialization, each null when its key is absent, and
 * copies them into a new CredentialsEntity.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import kotlinx.serialization.Serializable

@Serializable
data class CredentialsDTO(
    val merchantId: String? = null,
    val accessKeyId: String? = null,
    val secretAccessKey: String? = null,
    val baseAddress: String? = null
) {
    /**
     * Nulls carry over unchanged, and each call builds a fresh entity.
     */
    fun toEntity() = CredentialsEntity().also {
        it.merchantId = merchantId
        it.accessKeyId = accessKeyId
        it.secretAccessKey = secretAccessKey
        it.baseAddress = baseAddress
    }
}
