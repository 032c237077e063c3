/*
 * Parameters for GetBaseAndBaseCustomisedProduct: either a cart product id to look up in the cart,
 * or a receipt product from previous-order view data to convert.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.PreviousOrderViewData

sealed class GetBaseAndBaseCustomisedProductParams {
    data class ByCartId(val id: CartProductId) : GetBaseAndBaseCustomisedProductParams()
    data class ByReceiptProduct(val receiptProduct: PreviousOrderViewData.ReceiptProductViewData) :
        GetBaseAndBaseCustomisedProductParams()
}
