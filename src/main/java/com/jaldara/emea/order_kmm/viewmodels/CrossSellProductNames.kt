/*
 * Collects the display names of the products inside the cart's CrossSellProducts entries and skips
 * other entries, so a cart with no such entries yields an empty list.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.viewdata.CartStateViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData

suspend fun CartStateViewData.Cart.crossSellProductNames(): List<String> {
    return products.filterIsInstance<ReviewOrderViewData.CrossSellProducts>()
        .flatMap { crossSellProduct -> crossSellProduct.products }
        .map { crossSellProduct -> crossSellProduct.name.translation }
}
