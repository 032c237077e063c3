/*
 * Realm-persisted holder for two optional URLs, which can be copied into an InMobileRelayDTO.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import io.realm.kotlin.types.RealmObject

class InMobileRelayEntity : RealmObject {
    var registerUrl: String? = null
    var logUrl: String? = null

    /**
     * Passes both fields as they are, nulls included, register URL first.
     */
    fun toVO(): InMobileRelayDTO {
        return InMobileRelayDTO(registerUrl, logUrl)
    }
}
