/*
 * Exposes the DAO's product lookup by product id as a suspending function value, passing the DAO's
 * nullable result through unchanged.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.ProductEntity

internal class ProductEntityByIdListRef(private val receiver: OrderDaoImpl) : suspend (String) -> ProductEntity? {
    override suspend operator fun invoke(productId: String): ProductEntity? {
        return receiver.getProductEntityByProductId(productId)
    }
}
