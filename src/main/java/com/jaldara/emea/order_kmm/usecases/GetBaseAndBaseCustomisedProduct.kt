/*
 * Produces a customised product from one of two sources, chosen by the sealed parameter: a cart
 * entry fetched by id from the cart repository, or a previous-order receipt product converted
 * directly.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.CartRepository
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct

class GetBaseAndBaseCustomisedProduct(private val cartRepository: CartRepository) :
    UseCase<GetBaseAndBaseCustomisedProductParams, CustomisedProduct> {

    override suspend fun invoke(params: GetBaseAndBaseCustomisedProductParams): CustomisedProduct {
        // Because the when covers a sealed type, any new parameter subclass must get a branch here
        // before this compiles.
        return when (params) {
            is GetBaseAndBaseCustomisedProductParams.ByCartId -> cartRepository.getProduct(params.id)
                .toCustomisedProduct()
            is GetBaseAndBaseCustomisedProductParams.ByReceiptProduct -> params.receiptProduct.toCustomisedProduct()
        }
    }
}
