/*
 * Wraps the initial-product flow so that each collection sends its values through a new
 * ProductMapCollector bound to the shared product state, which the collector reads to carry
 * customisations across.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.viewdata.ProductDetailViewData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class ProductMapFlow(
    private val source: Flow<ProductDetailViewData>,
    private val state: MutableStateFlow<ProductDetailViewData?>
) : Flow<ProductDetailViewData> {

    override suspend fun collect(collector: FlowCollector<ProductDetailViewData>) {
        val productCollector = ProductMapCollector<ProductDetailViewData>(
            collector = collector,
            state = state
        )
        source.collect(productCollector)
    }
}
