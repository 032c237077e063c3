/*
 * Supplies the featured menu for the home screen as a Flow of view-data lists built from the order
 * repository's menu entities.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.OrderMenuViewData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetHomeFeaturedMenuUseCase(
    private val orderRepository: OrderRepository
) : SynchronousUseCase<Unit, Flow<List<OrderMenuViewData>>> {

    override fun invoke(param: Unit): Flow<List<OrderMenuViewData>> {
        // Conversion runs on each emission while the flow is collected and keeps the repository's
        // order, so entities appear in the order they are delivered.
        return orderRepository.getFeaturedMenu().map { orderMenuEntities ->
            orderMenuEntities.map { menuEntity ->
                menuEntity.toViewData()
            }
        }
    }

}
