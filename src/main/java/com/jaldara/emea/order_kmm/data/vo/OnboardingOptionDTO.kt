/*
 * Serializable onboarding option holding translations, a sort position and a SKU, with the JSON
 * key default read into the default flag.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OnboardingOptionDTO(
    val translations: List<ProductTranslationDTO>,
    val sortOrder: Int,
    val sku: String,
    @SerialName("default")
    val default: Boolean,
)
