/*
 * Exposes a product's favourite state as a Flow of booleans by handing the customised product
 * straight to the order repository, with no mapping or caching.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import kotlinx.coroutines.flow.Flow

class GetFavouriteStateUseCase(
    private val orderRepository: OrderRepository
) : SynchronousUseCase<CustomisedProduct, Flow<Boolean>> {
    override fun invoke(param: CustomisedProduct): Flow<Boolean> {
        return orderRepository.getFavouriteStatus(param)
    }
}
