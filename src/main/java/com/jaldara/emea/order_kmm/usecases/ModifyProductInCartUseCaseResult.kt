/*
 * Lists what a cart change can yield: an item added under a cart id, a removal, an unavailable
 * product, or no store selected.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.TranslationDTO

sealed class ModifyProductInCartUseCaseResult {
    data class Added(
        val title: TranslationDTO,
        val cartId: CartProductId
    ) : ModifyProductInCartUseCaseResult()

    /**
     * Not a data class, so it compares by reference; it carries back the submitted params.
     */
    class StoreNotSelected(val param: ModifyProductInCartUseCaseParams) :
        ModifyProductInCartUseCaseResult()

    data class Removed(val title: TranslationDTO) : ModifyProductInCartUseCaseResult()

    data class NotAvailable(val id: String) : ModifyProductInCartUseCaseResult()
}
