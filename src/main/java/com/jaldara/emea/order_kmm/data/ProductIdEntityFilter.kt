/*
 * Narrows a product query to the entity whose productId equals the given string, limited to one
 * result so any further matches are left out.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.ProductEntity

internal class ProductIdEntityFilter(private val productId: String) : (RealmFilter<ProductEntity>) -> Unit {
    override fun invoke(where: RealmFilter<ProductEntity>) {
        where.equalTo(ProductEntity::productId.name, productId)
        where.limit(1)
    }
}
