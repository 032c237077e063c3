package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.base_kmm.data.vo.NearbyStore

import kotlinx.coroutines.flow.FlowCollector

/**
 * The cast accepts only a NearbyStore or null; a store number without "-" is emitted whole, e.g.
 * "1234" stays "1234".
 */
class StoreNumberFlowCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Emits the part of the store number before the first "-", or "" when there is none
        collector.emit((value as NearbyStore?)?.storeNumber?.split("-")?.get(0) ?: "")
    }
}
