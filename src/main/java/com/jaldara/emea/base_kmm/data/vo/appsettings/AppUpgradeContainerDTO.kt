package com.jaldara.emea.base_kmm.data.vo.appsettings

import kotlinx.serialization.Serializable

/** The settings' upgrade section; requiredUpgrade forces an update when enabled. */
@Serializable
class AppUpgradeContainerDTO(
    val requiredUpgrade: AppUpgradeDTO? = null,
) {
    fun toEntity() = AppUpgradeContainerEntity().also { it.requiredUpgrade = requiredUpgrade?.toEntity() }
}
