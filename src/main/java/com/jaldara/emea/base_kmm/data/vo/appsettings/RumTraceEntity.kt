/*
 * Stores the RUM trace settings in Realm, with the same two fields as RumTraceDTO, and maps them
 * back to that DTO.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

class RumTraceEntity : RealmObject {
    var sampleRate: Long? = null
    var domains: RealmList<String> = realmListOf()

    fun toVO(): RumTraceDTO {
        // The RealmList can be passed as the domains argument directly, because RealmList is a
        // List.
        return RumTraceDTO(
            sampleRate = this.sampleRate,
            domains = this.domains
        )
    }
}
