/*
 * Holds optional market settings; an absent markets key decodes to null through its default.
 */
package com.jaldara.emea.base_kmm.data.vo.appsettings

import kotlinx.serialization.Serializable

@Serializable
class AppSettingsDTO(
    val markets: MarketAppSettingsContainerDTO? = null
)
