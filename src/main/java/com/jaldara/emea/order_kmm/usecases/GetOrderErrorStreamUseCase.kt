/*
 * Exposes the repository's error stream as a flow of non-null throwables, dropping null emissions
 * so collectors see only actual errors.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class GetOrderErrorStreamUseCase(private val orderRepository: OrderRepository) : SynchronousUseCase<Unit, Flow<Throwable>> {
    override operator fun invoke(param: Unit): Flow<Throwable> {
        return orderRepository.getErrorStream().filterNotNull()
    }
}
