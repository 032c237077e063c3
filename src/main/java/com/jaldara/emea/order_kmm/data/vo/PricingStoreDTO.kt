/*
 * Serializable pricing store data; both fields default to null when missing from the input.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class PricingStoreDTO(
    val localCurrencyCode: String? = null,
    val storeNumber: String? = null,
)
