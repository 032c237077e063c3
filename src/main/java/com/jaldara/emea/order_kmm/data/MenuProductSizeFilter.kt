/*
 * Builds a Realm filter that finds a menu containing a given product, either as a size's own
 * product or as the product of a bean within a size, and caps the result at one menu.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.MenuEntity

internal class MenuProductSizeFilter(
        private val productId: String
) : (RealmFilter<MenuEntity>) -> Unit {

    override fun invoke(filter: RealmFilter<MenuEntity>) {
        // Sizes -> Product .productId
        filter.equalTo("sizes.product.productId", productId)
        filter.or()
        // Sizes -> Beans -> Product .productId
        filter.equalTo("sizes.beans.product.productId", productId)
        filter.limit(1)

    }
}
