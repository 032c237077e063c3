/*
 * A parcelable customised product that converts itself into cart, cart-request and
 * favourite-request shapes. Each option is converted through its own mapping method. The list
 * extension at the end wraps every product's cart item in one CartStatusDTO.
 */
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
        productId = id,
        quantity = quantity,
        customisations = productOptions.map { it.toCartProductOption() },
        nutrition = nutrition,
        allergens = allergens
    )

    /**
     * The SKU comes from the supplied suspend lookup and becomes empty when the lookup returns
     * null. A product with no options gets null child items rather than an empty list.
     */
    suspend fun toCartItem(getSkuByProductId: suspend (ProductId) -> String?) = CartItemDTO(
        childItems = productOptions.map { it.toCartItem() }.ifEmpty { null },
        commerce = CartItemCommerceDTO(
            sku = getSkuByProductId(id).orEmpty(),
            productId = id.value
        ),
        // Non-positive quantities fall back to a single item
        quantity = quantity.toInt().takeIf { it > 0 } ?: 1
    )

    fun toFavouriteProduct() = PostFavouriteProductDTO(
        item = FavoriteProductItemDTO(
            productId = id.value,
            childItems = productOptions.map {
                // Option quantities follow the same rule as cart items, so 0 or -2 becomes 1.
                ProductCustomisationDTO(
                    quantity = it.quantity.toInt().takeIf { it > 0 } ?: 1,
                    sku = it.sku
                )
            }
        )
    )
}

suspend fun List<CustomisedProduct>.toCartStatus(
    getSkuByProductId: suspend (ProductId) -> String?
): CartStatusDTO = CartStatusDTO(
    items = this.map {
        it.toCartItem(getSkuByProductId)
    },
)
