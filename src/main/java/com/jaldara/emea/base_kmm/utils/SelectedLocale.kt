/*
 * Derives a tag and a locale string from two codes: "en" and "GB" give "en-GB" and "en_GB".
 */
package com.jaldara.emea.base_kmm.utils

data class SelectedLocale(val languageCode: String, val countryCode: String) {

    val languageTag: String = "$languageCode-$countryCode"

    val locale: String = languageTag.replace("-", "_")
}
