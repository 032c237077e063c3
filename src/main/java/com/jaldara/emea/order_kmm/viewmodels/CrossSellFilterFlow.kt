/*
 * A cold filter: each collect wraps the caller's collector in CrossSellFilterCollector and runs
 * the source anew, so only carts without a progress bar get through.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.viewdata.CartStateViewData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CrossSellFilterFlow(
    private val source: Flow<CartStateViewData.Cart>
) : Flow<CartStateViewData.Cart> {
    override suspend fun collect(collector: FlowCollector<CartStateViewData.Cart>) {
        source.collect(CrossSellFilterCollector(collector))
    }
}
