package com.jaldara.emea.base_kmm.data.vo.appsettings

import kotlinx.serialization.Serializable

/**
 * Instead of an array of "MarketAppSettings" the settings arrive as an object of type
 * "MarketAppSettingsContainer" where the market code becomes the object key
 */
@Serializable
class MarketAppSettingsContainerDTO(
    val AE: MarketAppSettingsDTO? = null,
    val AT: MarketAppSettingsDTO? = null,
    val CH: MarketAppSettingsDTO? = null,
    val DE: MarketAppSettingsDTO? = null,
    val ES: MarketAppSettingsDTO? = null,
    val FR: MarketAppSettingsDTO? = null,
    val GB: MarketAppSettingsDTO? = null,
    val IE: MarketAppSettingsDTO? = null,
    val KW: MarketAppSettingsDTO? = null,
    val PT: MarketAppSettingsDTO? = null,
    val SA: MarketAppSettingsDTO? = null,
    val ZA: MarketAppSettingsDTO? = null
) {

    /**
     * Matching is exact and case-sensitive, so "gb" returns null, as do null and unlisted codes. A
     * market missing from the payload also yields null. A new market needs both a property and a
     * branch.
     */
    fun getMarketByCode(countryCode: String?) = when (countryCode) {
        "AE" -> AE
        "AT" -> AT
        "CH" -> CH
        "DE" -> DE
        "ES" -> ES
        "FR" -> FR
        "GB" -> GB
        "IE" -> IE
        "KW" -> KW
        "PT" -> PT
        "SA" -> SA
        "ZA" -> ZA
        else -> null
    }
}
