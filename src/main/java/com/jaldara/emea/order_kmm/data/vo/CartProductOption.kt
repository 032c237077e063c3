/*
 * Converts a serializable cart option, whose quantity and price are kept as strings, into a
 * review-order customisation, a counting customised option or a cart item DTO.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData
import kotlinx.serialization.Serializable

@Serializable
data class CartProductOption(
    val sku: String,
    val quantity: String,
    val status: String = "",
    val price: String = "",
    val discounts: List<CartProductDiscount> = emptyList(),
) {
    /**
     * Exact, case-sensitive match, so the empty default status is never purchasable.
     */
    fun isPurchasable(): Boolean = status == "Purchasable"

    /**
     * The display name comes from the view data's lookup by sku and quantity, and is empty when
     * that lookup returns null.
     */
    fun toReviewOrderViewData(cartProductViewData: CartProductViewData): ReviewOrderViewData.CartProduct.Customisation =
        ReviewOrderViewData.CartProduct.Customisation(
            name = cartProductViewData.getBaseProductOptionName(sku, quantity).orEmpty(),
            status = status,
            price = price,
            sku = sku,
        )

    fun toBaseCustomisedProductOption(): CustomisedProductOption =
        CustomisedProductOption(
            sku = sku,
            quantity = quantity,
            type = CustomisationCodeDTO.COUNTING,
        )

    /**
     * The quantity string must parse as an Int, or toInt throws NumberFormatException.
     */
    fun toCartItem(): CartItemDTO =
        CartItemDTO(
            commerce = CartItemCommerceDTO(
                sku = sku,
            ),
            // Non-positive quantities fall back to a single item
            quantity = quantity.toInt().takeIf { it > 0 } ?: 1,
        )
}
