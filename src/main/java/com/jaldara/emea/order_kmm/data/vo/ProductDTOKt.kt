/*
 * Turns product translations into a TranslationDTO map that holds the given default under
 * "default", plus one entry per language with a non-blank value.
 */
package com.jaldara.emea.order_kmm.data.vo

fun List<ProductTranslationDTO>.toViewData(default: String, value: ProductTranslationDTO.() -> String = { this.name ?: "" }): TranslationDTO {
    val map = mutableMapOf<String, String>()
    map["default"] = default
    for (translation in this) {
        if (!translation.value().isBlank()) map[translation.language.orEmpty()] = translation.value()
    }
    return TranslationDTO(map)
}
