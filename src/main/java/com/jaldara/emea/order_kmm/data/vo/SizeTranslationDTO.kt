/*
 * Serializable wrapper around an optional list of menu translations, null when omitted.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class SizeTranslationDTO(
    val translations: List<MenuTranslationDTO>? = null
)
