/*
 * Wraps a downstream collector and forwards only carts whose shouldShowProgressBar is false, so
 * carts still loading never reach it.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.viewdata.CartStateViewData

import kotlinx.coroutines.flow.FlowCollector

class CrossSellFilterCollector(
    private val collector: FlowCollector<CartStateViewData.Cart>
) : FlowCollector<CartStateViewData.Cart> {
    override suspend fun emit(value: CartStateViewData.Cart) {
        if (!value.shouldShowProgressBar) {
            collector.emit(value)
        }
    }
}
