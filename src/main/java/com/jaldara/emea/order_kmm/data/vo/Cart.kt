/*
 * Turns cross-sell product entries into a cart status, looking up each product's SKU with the
 * supplied suspending lambda.
 */
package com.jaldara.emea.order_kmm.data.vo

suspend fun List<CrossSellProductDTO>.toCartStatus(
    getSkuForProductId: suspend (ProductId) -> String,
): CartStatusDTO {
    // Entries with a null crossSellProductId are dropped. Each kept entry becomes one item with
    // quantity 1 at its cross-sell price. The SKU lookups run one after another, in list order.
    val items = mapNotNull { crossSellItem ->
        crossSellItem.crossSellProductId?.let { productId ->
            CartItemDTO(
                commerce = CartItemCommerceDTO(
                    sku = getSkuForProductId(ProductId(productId)),
                    productId = productId
                ),
                quantity = 1,
                price = crossSellItem.price
            )
        }
    }
    return CartStatusDTO(items)
}
