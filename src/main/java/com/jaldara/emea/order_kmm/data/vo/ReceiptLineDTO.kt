/*
 * Serializable receipt line with only an optional description, which is null when absent.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptLineDTO(
    val description: String? = null
)
