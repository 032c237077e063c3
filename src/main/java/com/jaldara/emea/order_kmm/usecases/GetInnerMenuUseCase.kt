/*
 * Streams a submenu, selected by the parameter's sequence number and menu type, as lists of menu
 * view data from the order repository.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.OrderMenuViewData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetInnerMenuUseCase(
    private val orderRepository: OrderRepository
) : SynchronousUseCase<GetInnerMenuUseCaseParam, Flow<List<OrderMenuViewData>>> {

    override fun invoke(param: GetInnerMenuUseCaseParam): Flow<List<OrderMenuViewData>> {
        // The repository may emit a null list here; orEmpty turns that into an empty list, so
        // every emission still yields a list and a null emission reaches the caller as an empty
        // list.
        return orderRepository.getInnerMenu(
            param.seqNumber,
            param.menuType
        ).map { orderMenuEntities ->
            orderMenuEntities.orEmpty().map { menuEntity ->
                menuEntity.toViewData()
            }
        }
    }
}
