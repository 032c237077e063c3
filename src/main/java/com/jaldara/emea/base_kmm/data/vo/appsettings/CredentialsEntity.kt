/*
 * Stores merchant credentials and a base address in Realm, and converts them into a
 * CredentialsDTO.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import io.realm.kotlin.types.RealmObject

class CredentialsEntity: RealmObject {
    var merchantId: String? = null
    var accessKeyId: String? = null
    var secretAccessKey: String? = null
    var baseAddress: String? = null

    /**
     * Arguments are passed by position, so their order must match the CredentialsDTO constructor's
     * parameters.
     */
    fun toVO(): CredentialsDTO {
        return CredentialsDTO(merchantId, accessKeyId, secretAccessKey, baseAddress)
    }
}
