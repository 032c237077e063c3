/*
 * Forwards the call to the cart repository's restoreLastDeletedProduct. Nothing is caught here, so
 * any exception from the repository reaches the caller.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.CartRepository

class RestoreLastDeletedProductUseCase(
    private val cartRepository: CartRepository,
) : UseCase<Unit, Unit> {
    override suspend fun invoke(param: Unit) {
        cartRepository.restoreLastDeletedProduct()
    }
}
