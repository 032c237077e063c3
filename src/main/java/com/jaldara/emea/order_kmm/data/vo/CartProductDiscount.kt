/*
 * Serializable discount text for a cart product, which can be mapped to review-order view data.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData
import kotlinx.serialization.Serializable

@Serializable
data class CartProductDiscount(
    val amount: String,
    val description: String
) {
    /**
     * Passes description first, then amount, the reverse of this class's field order.
     */
    fun toReviewOrderViewData() = ReviewOrderViewData.CartProduct.Discount(
        description,
        amount
    )
}
