package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.viewdata.CartState
import com.jaldara.emea.order_kmm.data.vo.viewdata.CartStateViewData

import kotlinx.coroutines.flow.FlowCollector

/**
 * Publishes the raw cart state and its view data to the view model's state flows.
 */
internal class ReviewOrderViewModelCartStateCollector(
    private val model: ReviewOrderViewModel
) : FlowCollector<Pair<CartState, CartStateViewData>> {

    /**
     * The raw state is set before the view data, so an observer of _cartState always finds
     * _rawCartState already holding the matching state.
     */
    override suspend fun emit(value: Pair<CartState, CartStateViewData>) {
        model._rawCartState.value = value.first
        model._cartState.value = value.second
    }
}
