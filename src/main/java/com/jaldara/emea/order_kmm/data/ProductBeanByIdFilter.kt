/*
 * Restricts a product query to entities whose productId equals the given id, with no limit on
 * results, unlike ProductByIdLimitFilter.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.ProductEntity

internal class ProductBeanByIdFilter(
        private val productId: String
) : (RealmFilter<ProductEntity>) -> Unit {
    override fun invoke(filter: RealmFilter<ProductEntity>) {
        filter.equalTo("productId", productId)
    }
}
