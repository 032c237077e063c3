/*
 * A cold map from each selected store to its confirmed store number, with the work for each value
 * done in SpecialMapFlowCollector.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.stores_kmm.data.vo.SelectedStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialMapFlow(
    private val source: Flow<SelectedStore>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(SpecialMapFlowCollector(collector))
    }
}
