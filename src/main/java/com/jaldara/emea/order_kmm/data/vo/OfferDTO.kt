/*
 * Serializable offer: type and code are required, and rewardStoreId defaults to null when absent.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class OfferDTO(
    val type: String,
    val code: String,
    val rewardStoreId: String? = null
)
