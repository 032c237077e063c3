/*
 * Decodes one optional enabled flag, null when absent rather than false.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import kotlinx.serialization.Serializable

@Serializable
class FeatureEnabledDTO(
    val enabled: Boolean? = null
)
