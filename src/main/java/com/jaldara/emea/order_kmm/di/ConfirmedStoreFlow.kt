/*
 * Maps each upstream SelectedStore to its confirmedStore, which may be null.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfirmedStoreFlow(private val upstream: Flow<SelectedStore>) : Flow<NearbyStore?> {
    override suspend fun collect(collector: FlowCollector<NearbyStore?>) {
        // Each collect call collects upstream afresh through a new wrapping collector.
        upstream.collect(ConfirmedStoreFlowCollector(collector))
    }
}
