/*
 * Matches product entities by exact sku; unlike the id filter it sets no limit, so every entity
 * with that sku is returned.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.ProductEntity

internal class ProductSkuEntityFilter(private val sku: String) : (RealmFilter<ProductEntity>) -> Unit {
    override fun invoke(where: RealmFilter<ProductEntity>) {
        where.equalTo(ProductEntity::sku.name, sku)
    }
}
