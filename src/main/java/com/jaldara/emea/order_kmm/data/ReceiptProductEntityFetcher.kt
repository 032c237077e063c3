/*
 * Exposes the DAO's product-by-id lookup as a suspend function value and returns its result
 * unchanged, including null.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.ProductEntity

internal class ReceiptProductEntityFetcher(
    private val orderDao: OrderDaoImpl
) : suspend (String) -> ProductEntity? {
    override suspend fun invoke(productId: String): ProductEntity? {
        return orderDao.getProductEntityByProductId(productId)
    }
}
