/*
 * Serializable cart status: items are required, while offers and serviceTime default to null when
 * absent from input.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class CartStatusDTO(
    val items: List<CartItemDTO>,
    val offers: List<OfferDTO>? = null,
    val serviceTime: ServiceTimeDTO? = null
)
