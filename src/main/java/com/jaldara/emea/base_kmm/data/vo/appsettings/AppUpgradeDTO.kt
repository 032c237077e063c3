/*
 * Holds app-upgrade settings decoded from JSON and copies them field by field into an
 * AppUpgradeEntity.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AppUpgradeDTO(
    @SerialName("enabled") val enabled: Boolean? = false,
    @SerialName("minimumAppVersion") val minimumAppVersion: String? = null,
    @SerialName("contentUrl") val contentUrl: String? = null,
) {
    fun toEntity(): AppUpgradeEntity {
        return AppUpgradeEntity().also {
            it.enabled = enabled
            it.minimumAppVersion = minimumAppVersion
            it.contentUrl = contentUrl
        }
    }
}
