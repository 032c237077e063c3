/*
 * Matches product entities by exact productId; BaseProductLookup applies it and then takes only
 * the first result.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.ProductEntity

internal class ProductByIdFilter(
        private val productId: String
) : (RealmFilter<ProductEntity>) -> Unit {
    override fun invoke(filter: RealmFilter<ProductEntity>) {
        filter.equalTo("productId", productId)
    }
}
