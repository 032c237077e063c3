/*
 * Chooses the app language and country from the market configuration and the platform's language
 * codes, both taken from Koin when the object is first used.
 */
package com.jaldara.emea.base_kmm.utils

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.MarketConfiguration
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object LanguageUtils : KoinComponent {
    private val marketConfiguration: MarketConfiguration = get()
    private val platformLanguageCodes: List<String> = get(KMMDiConstants.PLATFORM_LANGUAGE_CODES)

    fun getSelectedLocale(): SelectedLocale {
        val supportedLanguageCodes = marketConfiguration.supportedLanguageCodes
        val countryCode = marketConfiguration.countryCode
        // Uses the first platform code the market supports, then the market's first code, then
        // "en"; for platform [de, fr] and supported [fr, nl] it picks fr.
        return SelectedLocale(
            languageCode = platformLanguageCodes.firstOrNull { it in supportedLanguageCodes }
                ?: supportedLanguageCodes.firstOrNull()
                ?: "en",
            countryCode = countryCode
        )
    }
}
