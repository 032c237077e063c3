/*
 * Forwards only values that are CartStateViewData.Cart instances and drops null and every other
 * type, though the carts it passes on are still typed Any? downstream.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.viewdata.CartStateViewData

import kotlinx.coroutines.flow.FlowCollector

class CrossSellFilterIsInstanceCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is CartStateViewData.Cart) {
            collector.emit(value)
        }
    }
}
