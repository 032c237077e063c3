/*
 * Emits the confirmed store's number for each selected store, or null when confirmedStore is null,
 * so null values also reach downstream.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.stores_kmm.data.vo.SelectedStore

import kotlinx.coroutines.flow.FlowCollector

class SpecialMapFlowCollector(
    private val collector : FlowCollector<String?>
) : FlowCollector<SelectedStore> {
    override suspend fun emit(value: SelectedStore) {
        val storeNumber: String? = value.confirmedStore?.storeNumber
        collector.emit(storeNumber)
    }
}
