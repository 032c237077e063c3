/*
 * Matches product entities by exact productId and caps the query at one result, so at most one
 * entity comes back.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.ProductEntity

internal class ProductByIdLimitFilter(
        private val productId: String
) : (RealmFilter<ProductEntity>) -> Unit {
    override fun invoke(filter: RealmFilter<ProductEntity>) {
        filter.equalTo("productId", productId)
        filter.limit(1)
    }
}
