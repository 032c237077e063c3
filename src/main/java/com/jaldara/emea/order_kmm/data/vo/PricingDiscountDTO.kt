/*
 * Serializable pricing discount that converts into a cart product discount.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class PricingDiscountDTO(
    val totalAmount: Double,
    val localDescription: String,
    val code: String
) {
    /**
     * A zero total yields an empty amount; other totals use Double.toString, so 5.0 becomes "5.0".
     */
    fun toCartProductOptionDiscount(): CartProductDiscount = CartProductDiscount(
        amount = if (totalAmount == 0.0) "" else totalAmount.toString(),
        description = localDescription
    )
}
