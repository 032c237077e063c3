/*
 * Serializable wrapper that holds the delivery type as plain text rather than as the
 * DeliveryTypeDTO enum.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryWrapperDTO(
    val deliveryType: String,
)
