/*
 * Wraps optional app settings; when the appSettings key is absent, decoding falls back to the null
 * default.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import kotlinx.serialization.Serializable

@Serializable
data class AppSettingsContainerDTO(
    val appSettings: AppSettingsDTO? = null,
)
