/*
 * Serializable cart item: decoding needs sku, while productId may be absent and becomes null.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class CartItemCommerceDTO(
    val sku: String,
    val productId: String? = null,
)
