/*
 * Names the two sources of a favourite: a ready customised product, or a cart product id that must
 * be resolved first. Because the class is sealed, the use case's when needs no else.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct

sealed class SaveFavouriteUseCaseParam {

    data class ByBaseCustomisedProduct(val customisedProduct: CustomisedProduct) : SaveFavouriteUseCaseParam()

    data class ByCartId(val id: CartProductId) : SaveFavouriteUseCaseParam()
}
