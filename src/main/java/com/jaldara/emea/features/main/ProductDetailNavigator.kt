/*
 * Offers a product-detail navigation overload for each kind of product identifier. Every overload
 * has an empty default body, so implementers override only the ones they support and other calls
 * do nothing.
 */
package com.jaldara.emea.features.main

import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductId
import com.jaldara.emea.order_kmm.data.vo.MenuId
import com.jaldara.emea.order_kmm.data.vo.ProductId

interface ProductDetailNavigator {
    fun goToProductDetails(id: ProductId) {}
    fun goToProductDetails(id: CartProductId) {}
    fun goToProductDetails(id: MenuId) {}
    fun goToProductDetails(id: FavouriteProductId) {}
    fun goToProductDetails(product: CustomisedProduct) {}
}
