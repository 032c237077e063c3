/*
 * Wraps the DAO's lookup of a product by product id as a suspending function, returning whatever
 * nullable entity the DAO yields.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.ProductEntity

internal class ProductEntityByIdRef(private val receiver: OrderDaoImpl) : suspend (String) -> ProductEntity? {
    override suspend operator fun invoke(productId: String): ProductEntity? {
        return receiver.getProductEntityByProductId(productId)
    }
}
