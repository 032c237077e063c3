package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.ProductEntity

internal class FavouriteStreamEntityRef(private val receiver: OrderDaoImpl) : suspend (String) -> ProductEntity? {
    override suspend fun invoke(p1: String): ProductEntity? = receiver.getProductEntityByProductId(
        p1
    )
}
