package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcelable

import com.jaldara.emea.base_kmm.utils.LanguageUtils

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class TranslationDTO(private val translations : Map<String, String>) : Parcelable {

    /**
     * Read on every call, so getTranslation follows the currently selected locale, not the one at
     * construction.
     */
    private val language : String get() = LanguageUtils.selectedLocale.locale

    companion object {
        const val DEFAULT = "default"

        fun empty(): TranslationDTO = TranslationDTO(mapOf())
    }

    /**
     * With only the default key, getTranslation returns defaultValue for any language.
     */
    constructor(defaultValue : String): this(mapOf(DEFAULT to defaultValue))

    // Selected language first, then the first non-default entry, then the default entry, else empty.
    fun getTranslation(): String =
        translations[language] ?: translations.keys.firstOrNull { it != DEFAULT }?.let { translations[it] } ?: translations[DEFAULT]  ?: ""
}
