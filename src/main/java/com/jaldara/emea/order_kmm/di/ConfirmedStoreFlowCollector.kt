/*
 * Generic collector that forwards each value's confirmedStore to the wrapped collector.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore

import kotlinx.coroutines.flow.FlowCollector

class ConfirmedStoreFlowCollector<T>(private val collector: FlowCollector<NearbyStore?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values other than SelectedStore fail this cast and throw.
        collector.emit((value as SelectedStore).confirmedStore)
    }
}
