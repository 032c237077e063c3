/*
 * Exposes the DAO's product-by-id lookup as a suspending function value; its nullable result
 * passes straight through.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.ProductEntity

internal class FavouriteProductEntityRef(private val receiver: OrderDaoImpl) : suspend (String) -> ProductEntity? {
    override suspend fun invoke(p1: String): ProductEntity? = receiver.getProductEntityByProductId(
        p1
    )
}
