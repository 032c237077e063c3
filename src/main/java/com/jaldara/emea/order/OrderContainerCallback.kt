/*
 * Actions that child screens call on the order container, plus the inherited product-detail
 * navigation.
 */
package com.jaldara.emea.order

import com.jaldara.emea.features.main.ProductDetailNavigator
import com.jaldara.emea.order_kmm.data.vo.OrderMenuViewData

interface OrderContainerCallback : ProductDetailNavigator {
    fun showStoreList()
    fun onBackPressed(): Boolean
    fun openInnerMenu(category: OrderMenuViewData)
    fun openMenuSearch()
}
