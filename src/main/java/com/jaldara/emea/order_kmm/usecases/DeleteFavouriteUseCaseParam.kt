/*
 * Chooses how the favourite to delete is found: from a customised product passed directly, or from
 * a cart product id looked up in the cart.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct

sealed class DeleteFavouriteUseCaseParam {
    data class ByBaseCustomisedProduct(val customisedProduct: CustomisedProduct) : DeleteFavouriteUseCaseParam()
    data class ByCartId(val id: CartProductId) : DeleteFavouriteUseCaseParam()
}
