/*
 * Parcelable customised product option that converts into a cart item or a cart product option,
 * both keyed by the SKU and built from its quantity text.
 */
package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomisedProductOption(
    val sku: String,
    val quantity: String,
    val type: CustomisationCodeDTO
) : Parcelable {

    // Non-positive quantities fall back to a single item
    fun toCartItem(): CartItemDTO = CartItemDTO(
        commerce = CartItemCommerceDTO(sku),
        quantity = quantity.toInt().let { if (it > 0) it else 1 }
    )

    /**
     * The quantity text passes through unchanged, so "0" stays "0" here, while toCartItem turns it
     * into 1.
     */
    fun toCartProductOption(): CartProductOption = CartProductOption(sku, quantity)
}
