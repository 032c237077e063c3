/*
 * Flow of store-number strings derived from an upstream flow of nullable stores through
 * StoreNumberFlowCollector, collected anew per collector.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.base_kmm.data.vo.NearbyStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoreNumberFlow(private val upstream: Flow<NearbyStore?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(StoreNumberFlowCollector(collector))
    }
}
