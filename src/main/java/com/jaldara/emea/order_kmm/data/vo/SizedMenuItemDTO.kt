/*
 * Pairs an optional size product id with an optional string-to-string map of bean products.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

/**
 * Encoding and decoding go through SizedMenuItemSerializer rather than the generated serializer.
 */
@Serializable(with = SizedMenuItemSerializer::class)
data class SizedMenuItemDTO(val sizeProductId: String? = null,
                            val beanProducts: Map<String, String>? = null)
