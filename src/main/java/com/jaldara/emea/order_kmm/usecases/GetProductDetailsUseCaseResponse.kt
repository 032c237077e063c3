/*
 * Carries a product-details result; the product and the customised product are both nullable.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.Product

data class GetProductDetailsUseCaseResponse(
    val product: Product?,
    val customisedProduct: CustomisedProduct?
)
