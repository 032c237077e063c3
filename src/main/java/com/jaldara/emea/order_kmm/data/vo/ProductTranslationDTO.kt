/*
 * Carries one serialized product translation and converts it to a ProductTranslationEntity,
 * turning each null field into an empty string or empty list.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.extensions.StringPlatformExtensions
import io.realm.kotlin.ext.toRealmList
import kotlinx.serialization.Serializable

@Serializable
data class ProductTranslationDTO(
    val language: String? = null,
    val name: String? = null,
    val description: String? = null,
    val allergens: List<String>? = null
) {
    fun toEntity() = ProductTranslationEntity().apply {
        language = this@ProductTranslationDTO.language.orEmpty()
        name = this@ProductTranslationDTO.name.orEmpty()
        // The normalized copy uses the same empty-string fallback as name, so a null name is
        // normalized as an empty string.
        diacriticName = StringPlatformExtensions.normalize(this@ProductTranslationDTO.name.orEmpty())
        description = this@ProductTranslationDTO.description.orEmpty()
        allergens = this@ProductTranslationDTO.allergens.orEmpty().toRealmList()
    }
}
