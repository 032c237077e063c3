/*
 * Holds the RUM trace settings as a serializable record with a nullable sample rate and a domain
 * list, and builds the Realm entity that stores them.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import io.realm.kotlin.ext.toRealmList
import kotlinx.serialization.Serializable

@Serializable
class RumTraceDTO(
    val sampleRate: Long?,
    val domains: List<String>
) {
    fun toEntity(): RumTraceEntity {
        return RumTraceEntity().apply {
            sampleRate = this@RumTraceDTO.sampleRate
            // Realm fields need a RealmList, so the plain list is converted here.
            domains = this@RumTraceDTO.domains.toRealmList()
        }
    }
}
