/*
 * Groups the inputs passed together as one value: an old cart product id, a customised product,
 * nullable nutrition data and an allergen string.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.ProductNutrition

data class UpdateProductInCartUseCaseParams(
    val oldCartProductId: CartProductId,
    val cartProduct: CustomisedProduct,
    val nutritions: ProductNutrition?,
    val allergens: String,
)
