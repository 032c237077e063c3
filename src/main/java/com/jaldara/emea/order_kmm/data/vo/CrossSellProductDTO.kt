/*
 * Serializable link from a parent product to a cross-sell product; every field defaults to null.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class CrossSellProductDTO(
    val parentProductId: String? = null,
    val crossSellProductId: String? = null,
    val price: Double? = null,
    val starsEarned: Double? = null
)
