/*
 * Suspending product-by-id lookup on the DAO as a function value; its nullable result passes
 * straight through.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.ProductEntity

internal class FavouritesEntityRef(private val receiver: OrderDaoImpl) : suspend (String) -> ProductEntity? {

    override suspend fun invoke(p1: String): ProductEntity? = receiver.getProductEntityByProductId(
        p1
    )
}
