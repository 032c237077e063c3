/*
 * Menu query filter that finds a menu containing the searched product, either directly in a size
 * or inside a size's beans.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import com.jaldara.emea.order_kmm.data.vo.SearchedProduct

internal class SearchedProductFilter(
    private val searchedProduct: SearchedProduct,
) : (RealmFilter<MenuEntity>) -> Unit {

    override fun invoke(byProductId: RealmFilter<MenuEntity>) {
        // Both product-id paths are tested with inList and joined with or(). The following
        // limit(1) then caps the results at one menu.
        byProductId.inList(
            "sizes.product.productId",
            searchedProduct.productId
        )
        byProductId.or()
        byProductId.inList(
            "sizes.beans.product.productId",
            searchedProduct.productId
        )
        byProductId.limit(1)
    }
}
