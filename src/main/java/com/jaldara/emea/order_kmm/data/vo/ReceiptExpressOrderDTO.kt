/*
 * Serializable holder for an express order token and service time; each is null when absent.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptExpressOrderDTO(
    val orderToken: String? = null,
    val serviceTime: ServiceTimeDTO? = null
)
