/*
 * Replaces a product in the cart. The edited product is converted together with its nutrition and
 * allergen data, then handed to the cart repository under its old cart id. The id the repository
 * returns is the result.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.CartRepository
import com.jaldara.emea.order_kmm.data.vo.CartProductId

class UpdateProductInCartUseCase(
    private val cartRepository: CartRepository
) : UseCase<UpdateProductInCartUseCaseParams, CartProductId> {

    override suspend operator fun invoke(param: UpdateProductInCartUseCaseParams): CartProductId {
        // run lets the parameter's fields be read without a prefix.
        return param.run {
            cartRepository.updateProduct(
                oldCartProductId,
                cartProduct.toCartProduct(nutritions, allergens)
            )
        }
    }
}
