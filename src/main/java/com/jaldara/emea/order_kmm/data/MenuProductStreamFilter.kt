/*
 * Matches menus whose sizes reference the product id either directly or through a bean's product,
 * and caps the result at one menu.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.MenuEntity

internal class MenuProductStreamFilter(
        private val productId: String
) : (RealmFilter<MenuEntity>) -> Unit {
    override fun invoke(filter: RealmFilter<MenuEntity>) {
        filter.equalTo("sizes.product.productId", productId)
        filter.or()
        filter.equalTo("sizes.beans.product.productId", productId)
        filter.limit(1)
    }
}
