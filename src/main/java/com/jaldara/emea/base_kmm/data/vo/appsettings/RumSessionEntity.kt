/*
 * Realm-stored RUM session settings; toVO copies both nullable fields unchanged into a
 * RumSessionDTO, so unset values stay null.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import io.realm.kotlin.types.RealmObject

open class RumSessionEntity : RealmObject {
    var sampleRate: Int? = null
    var viewTrackingEnabled: Boolean? = null

    fun toVO(): RumSessionDTO {
        return RumSessionDTO(
            sampleRate = sampleRate,
            viewTrackingEnabled = viewTrackingEnabled
        )
    }
}
