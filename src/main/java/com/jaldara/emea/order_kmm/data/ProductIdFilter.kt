/*
 * Restricts a ProductEntity query to rows whose productId is among the given products' ids.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.ProductEntity

internal class ProductIdFilter(
    private val products: List<ProductEntity>
) : Function1<RealmFilter<ProductEntity>, Unit> {
    override fun invoke(filter: RealmFilter<ProductEntity>) {
        // Throws on a missing id, so callers must drop such products first.
        val productIds = products.map { it.productId!! }
        filter.inList("productId", productIds)
    }
}
