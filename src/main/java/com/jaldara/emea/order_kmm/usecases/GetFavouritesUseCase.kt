/*
 * Streams the saved favourites as view data, converting each list the order repository emits
 * element by element.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductViewData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetFavouritesUseCase(
    private val orderRepository: OrderRepository
) : SynchronousUseCase<Unit, Flow<List<FavouriteProductViewData>>> {
    override fun invoke(param: Unit): Flow<List<FavouriteProductViewData>> {
        // The mapping reruns on every emission, so the caller sees updates as the repository flow
        // changes; an empty list yields an empty list.
        return orderRepository.getFavourites().map { list ->
            list.map { favouriteProduct ->
                favouriteProduct.toViewData()
            }
        }
    }
}
