package com.jaldara.emea.utils.extensions

import com.jaldara.emea.base_kmm.utils.SelectedLocale
import java.util.Locale

fun SelectedLocale.toLocale(): Locale = Locale(languageCode, countryCode)

/**
 * This locale is for dates. The language check ignores case, so "AR" also maps to TN.
 */
fun SelectedLocale.toDateLocale(): Locale {
    // Arabic dates use the TN region regardless of the selected country
    val countryCode = if (languageCode.lowercase() == "ar") "TN" else countryCode
    return Locale(languageCode, countryCode)
}
