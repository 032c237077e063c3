package com.jaldara.emea.order_kmm.data.vo

/**
 * Items are converted one after another, keeping the list's order.
 */
suspend fun List<CustomisedProduct>.toCartStatus(
    getSkuByProductId: suspend (ProductId) -> String?
): CartStatusDTO = CartStatusDTO(
    items = this.map {
        it.toCartItem(getSkuByProductId)
    },
)
