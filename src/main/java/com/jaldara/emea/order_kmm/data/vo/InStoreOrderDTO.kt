/*
 * Describes an in-store order for kotlinx.serialization; every field defaults to null, so absent
 * keys still decode.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class InStoreOrderDTO(
    val checkId: String? = null,
    val checkNumber: Int? = null,
    val checkCloseDate: String? = null,
    val storeNumber: String? = null,
    val expressOrder: ReceiptExpressOrderDTO? = null
)
