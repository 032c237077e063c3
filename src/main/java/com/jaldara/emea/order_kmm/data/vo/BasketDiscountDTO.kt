/*
 * One basket discount with amount, local description and code, each null when its key is absent.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class BasketDiscountDTO(
    val totalAmount: Double? = null,
    val localDescription: String? = null,
    val code: String? = null
)
