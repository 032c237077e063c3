/*
 * Turns a serialized menu translation into a MenuTranslationEntity, storing an empty string
 * wherever language or name is missing.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.extensions.StringPlatformExtensions
import kotlinx.serialization.Serializable

@Serializable
data class MenuTranslationDTO(
    val language: String? = null,
    val name: String? = null
){
    fun toEntity(): MenuTranslationEntity = MenuTranslationEntity().let {
        it.language = language ?: ""
        it.name = name ?: ""
        // The name run through StringPlatformExtensions.normalize, with a null name treated as
        // empty.
        it.diacriticName = StringPlatformExtensions.normalize(name ?: "")
        it
    }
}
