/*
 * Serializable receipt tender record; every field defaults to null, so keys missing from the input
 * still decode.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptPaymentDTO(
    val tenderId: String? = null,
    val tenderAmount: Double? = null,
    val tenderDescription: String? = null,
    val currencyCode: String? = null
)
