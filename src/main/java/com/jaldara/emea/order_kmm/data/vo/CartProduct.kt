/*
 * Serializable cart line item for a product, which can be reduced to a CustomisedProduct for use
 * elsewhere.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.Platform
import kotlinx.serialization.Serializable

/**
 * A default id is computed on each construction from the hash code of Platform().UUID().
 */
@Serializable
data class CartProduct(
    val id: CartProductId = CartProductId(Platform().UUID().hashCode()),
    val productId: ProductId,
    val quantity: String,
    val discounts: List<CartProductDiscount> = emptyList(),
    val customisations: List<CartProductOption>,
    val nutrition: ProductNutrition?,
    val allergens: String,
    val status: String = "",
    val price: Double? = null,
    val stars: Double? = null,
    val nutritionAvailable: Boolean = true,
) {
    /**
     * Only productId, quantity and the converted customisations are carried over; discounts,
     * nutrition, price and the other fields are dropped.
     */
    fun toCustomisedProduct() = CustomisedProduct(
        productId,
        quantity,
        customisations.map { it.toBaseCustomisedProductOption() }
    )

}
