/*
 * A cold map that turns each name list from the source into Unit, and CrossSellMapCollector logs
 * the analytics event along the way.
 */
package com.jaldara.emea.order_kmm.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CrossSellMapFlow(
    private val source: Flow<List<String>>,
    private val viewModel: ReviewOrderViewModel
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(CrossSellMapCollector(collector, viewModel))
    }
}
