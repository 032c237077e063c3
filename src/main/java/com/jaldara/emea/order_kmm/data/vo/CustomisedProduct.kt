package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomisedProduct(
    val id: ProductId,
    val quantity: String,
    val productOptions: List<CustomisedProductOption>
) : Parcelable {

    fun toCartProduct(nutrition: ProductNutrition?, allergens: String) = CartProduct(
        id = id,
        quantity = quantity,
        options = productOptions.map { it.toCartProductOption() },
        nutrition = nutrition,
        allergensText = allergens
    )

    /**
     * No options send null variations, not an empty list. Quantity "3" sends 3; "0" or "-1" sends
     * 1; non-numeric text throws.
     */
    suspend fun toCartItem(getSkuByProductId: suspend (ProductId) -> String?) = CartItemDTO(
        ebiVariations = productOptions.map { it.toCartItem() }.ifEmpty { null },
        commerce = CartItemCommerceDTO(
            productNumber = getSkuByProductId(id),
            externalProductId = id
        ),
        // Non-positive quantities fall back to a single item
        quantity = quantity.toInt().takeIf { it > 0 } ?: 1
    )

    fun toFavouriteProduct() = PostFavouriteProductDTO(
        favoriteProductItem = FavoriteProductItemDTO(
            id = id,
            customisations = productOptions.map {
                // Option quantity follows the cart rule: zero or negative becomes 1, non-numeric
                // throws.
                ProductCustomisationDTO(
                    quantity = it.quantity.toInt().takeIf { it > 0 } ?: 1,
                    productCustomizationId = it.sku
                )
            }
        )
    )
}
