/*
 * A closed set of ways to pick the product a details lookup should load: by menu id, product id,
 * an existing customised product, cart entry id or favourite id. A `when` over it can be
 * exhaustive without an else branch.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductId
import com.jaldara.emea.order_kmm.data.vo.MenuId
import com.jaldara.emea.order_kmm.data.vo.ProductId

sealed class GetProductDetailsUseCaseParams {
    data class ByMenuId(val id: MenuId) : GetProductDetailsUseCaseParams()
    data class ByProductId(val id: ProductId) : GetProductDetailsUseCaseParams()
    data class ByBaseCustomisedProduct(val customisedProduct: CustomisedProduct) :
        GetProductDetailsUseCaseParams()

    data class ByCartId constructor(val id: CartProductId) : GetProductDetailsUseCaseParams()
    data class ByFavouriteProductId(val id: FavouriteProductId) : GetProductDetailsUseCaseParams()
}
