/*
 * Serializable receipt tip amount, left null when the payload omits it.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptTipInfoDTO(
    val amount: Double? = null,
)
