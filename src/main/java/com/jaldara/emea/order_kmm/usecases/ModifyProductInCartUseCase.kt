/*
 * Turns one cart request into a cart change and reports the outcome as a result variant. A
 * confirmed store is required first. Add requests are resolved into a customised product from a
 * base product, a receipt item or a stored favourite, while duplicate and remove requests act on
 * the cart directly and return early. A resolved product must still have a base product with size
 * before it is converted, with the request's nutritions and allergens, and added. The reported
 * title prefers the matching bean's name over the base product's name.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.CartRepository
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.TranslationDTO
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository

class ModifyProductInCartUseCase(
    private val cartRepository: CartRepository,
    private val orderRepository: OrderRepository,
    private val storesRepository: StoresRepository
) : UseCase<ModifyProductInCartUseCaseParams, ModifyProductInCartUseCaseResult> {

    override suspend fun invoke(param: ModifyProductInCartUseCaseParams): ModifyProductInCartUseCaseResult {
        if (storesRepository.getCurrentlySelectedStore().confirmedStore == null) return ModifyProductInCartUseCaseResult.StoreNotSelected(param)

        // Only the three add variants fall through this when, so the code after it always handles
        // an add.
        val customisedProduct = when (param) {
            is ModifyProductInCartUseCaseParams.AddByBaseCustomisedProduct -> param.customisedProduct
            is ModifyProductInCartUseCaseParams.AddByReceiptProduct -> param.receiptProduct.toCustomisedProduct()
            is ModifyProductInCartUseCaseParams.AddByFavouriteProductId -> orderRepository.getFavourite(param.id.value)?.toViewData()?.toCustomisedProduct()
                ?: return ModifyProductInCartUseCaseResult.NotAvailable(param.id.value)
            is ModifyProductInCartUseCaseParams.DuplicateByCartId -> return ModifyProductInCartUseCaseResult.Added(
                title = TranslationDTO.empty(),
                cartId = cartRepository.duplicateProduct(param.id)
            )
            is ModifyProductInCartUseCaseParams.RemoveByCartId -> {
                // The value from removeProduct is ignored, and let only runs the return after the
                // removal.
                cartRepository.removeProduct(param.id).let { return ModifyProductInCartUseCaseResult.Removed(title = TranslationDTO.empty()) }
            }
        }

        // A missing favourite and a missing base product both give NotAvailable, carrying the
        // favourite id or the product id.
        val baseProductWithSize = orderRepository.getBaseProductWithSize(customisedProduct.id)
            ?: return ModifyProductInCartUseCaseResult.NotAvailable(customisedProduct.id.value)
        val cartProduct = customisedProduct.toCartProduct(param.nutritions, param.allergens)
        val id = cartRepository.addProduct(cartProduct)
        val name = baseProductWithSize.beanForProductId(customisedProduct.id)?.name ?: baseProductWithSize.name
        return ModifyProductInCartUseCaseResult.Added(title = name, cartId = id)
    }
}
