/*
 * Serializable product identifiers: sku may be omitted, but productId and altProductIds have no
 * default, so input must include them, possibly as null.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class CommerceDTO(
    val sku: String? = null,
    val productId: String?,
    val altProductIds: List<String>?
)
