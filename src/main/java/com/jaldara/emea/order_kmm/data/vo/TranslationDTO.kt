package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable

import com.jaldara.emea.base_kmm.utils.LanguageUtils

import kotlinx.serialization.Serializable

@Serializable
data class TranslationDTO(private val translations : Map<String, String>) : Parcelable {

    /**
     * Read on every call, so translation follows the currently selected locale, not the one at
     * construction.
     */
    private val language : String get() = LanguageUtils.getSelectedLocale().locale

    companion object {
        const val DEFAULT = "default"

        fun empty(): TranslationDTO = TranslationDTO(mapOf())

        /** Reads what writeToParcel writes: the entry count, then each key and value. */
        @JvmField
        val CREATOR: Parcelable.Creator<TranslationDTO> = object : Parcelable.Creator<TranslationDTO> {
            override fun createFromParcel(parcel: Parcel): TranslationDTO =
                TranslationDTO((0 until parcel.readInt()).associate { parcel.readString()!! to parcel.readString()!! })

            override fun newArray(size: Int): Array<TranslationDTO?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(translations.size)
        translations.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    /**
     * With only the default key, translation returns defaultValue for any language.
     */
    constructor(defaultValue : String): this(mapOf(DEFAULT to defaultValue))

    // Selected language first, then the first non-default entry, then the default entry, else empty.
    val translation: String get() =
        translations[language] ?: translations.keys.firstOrNull { it != DEFAULT }?.let { translations[it] } ?: translations[DEFAULT]  ?: ""
}
