/*
 * Serializable basket price: an amount and an overridden flag, both null when not supplied.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class BasketPriceDTO(
    val amount: Double? = null,
    val overridden: Boolean? = null
)
