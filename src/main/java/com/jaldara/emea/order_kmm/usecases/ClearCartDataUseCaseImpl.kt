/*
 * Implements the shared cart-clearing use case by handing straight to the cart repository's
 * clearCart, ignoring its Unit parameter.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.usecases.ClearCartDataUseCase
import com.jaldara.emea.order_kmm.data.CartRepository

class ClearCartDataUseCaseImpl(private val cartRepository: CartRepository) : ClearCartDataUseCase {
    override suspend operator fun invoke(params: Unit) {
        cartRepository.clearCart()
    }
}
