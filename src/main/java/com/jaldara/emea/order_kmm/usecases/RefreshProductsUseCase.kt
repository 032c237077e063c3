/*
 * Asks the repository to load all products and discards the result; runCatching swallows any
 * exception, so a failed refresh never reaches the caller.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.OrderRepository

class RefreshProductsUseCase(
    private val repository: OrderRepository,
) : UseCase<Unit, Unit> {
    override suspend fun invoke(param: Unit) {
        runCatching { repository.getAllProducts() }
    }
}
