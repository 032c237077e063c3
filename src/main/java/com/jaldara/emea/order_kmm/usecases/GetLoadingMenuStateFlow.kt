/*
 * Exposes the order repository's Boolean loading-state flow unchanged; invoking it only returns
 * the flow, and the caller decides when to collect it.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import kotlinx.coroutines.flow.Flow

class GetLoadingMenuStateFlow(private val orderRepository: OrderRepository) : SynchronousUseCase<Unit, Flow<Boolean>> {
    override operator fun invoke(param: Unit): Flow<Boolean> {
        return orderRepository.getLoadingStateFlow()
    }
}
