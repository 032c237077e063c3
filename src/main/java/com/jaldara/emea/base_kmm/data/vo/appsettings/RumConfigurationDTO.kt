/*
 * Holds serialized RUM settings, all nullable, and toEntity copies them into a new
 * RumConfigurationEntity, handing nested trace and session DTOs to their own toEntity.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import kotlinx.serialization.Serializable

@Serializable
class RumConfigurationDTO (
        val enabled: Boolean?,
        val clientToken: String?,
        val applicationId: String?,
        val environment: String?,
        val trace: RumTraceDTO?,
        val session: RumSessionDTO?
) {
    fun toEntity(): RumConfigurationEntity {
        val entity = RumConfigurationEntity()
        entity.enabled = enabled
        entity.clientToken = clientToken
        entity.applicationId = applicationId
        entity.environment = environment
        // A missing trace or session leaves the entity field null rather than building an empty
        // one.
        entity.trace = trace?.toEntity()
        entity.session = session?.toEntity()
        return entity
    }
}
