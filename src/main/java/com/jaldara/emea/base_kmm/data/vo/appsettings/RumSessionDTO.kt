/*
 * Holds serialized session settings; toEntity copies both nullable values unchanged into a new
 * RumSessionEntity, and RumConfigurationDTO.toEntity calls it for its session.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import kotlinx.serialization.Serializable

@Serializable
class RumSessionDTO (
        val sampleRate: Int?,
        val viewTrackingEnabled: Boolean?
) {
    fun toEntity(): RumSessionEntity {
        val entity = RumSessionEntity()
        entity.sampleRate = sampleRate
        entity.viewTrackingEnabled = viewTrackingEnabled
        return entity
    }
}
