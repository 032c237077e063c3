/*
 * Turns the repository's menu flow for a given menu type into a flow of view-data lists,
 * converting each emitted list item by item.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.MenuType
import com.jaldara.emea.order_kmm.data.vo.OrderMenuViewData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetMenuUseCase(
    private val orderRepository: OrderRepository
) : SynchronousUseCase<MenuType, Flow<List<OrderMenuViewData>>> {

    override operator fun invoke(param: MenuType): Flow<List<OrderMenuViewData>> {
        return orderRepository.getMenu(param).map { menu ->
            menu.map {
                // Runs for each item on every emission, so each converted list keeps the source
                // list's length and order.
                it.toViewData()
            }
        }
    }
}
