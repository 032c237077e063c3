package com.jaldara.emea.features.main

import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct

/**
 * Every method has an empty default, so implementers override only what they handle.
 */
interface ProductDetailNavigator {
    fun goToProductDetails_tWPFT_s(id: String) {}
    fun goToProductDetails_7Mg9QyY(id: Int) {}
    fun goToProductDetails_GjRRdFc(id: Long) {}
    fun goToProductDetails_LssY1nI(id: String) {}
    fun goToProductDetails(product: CustomisedProduct) {}
}
