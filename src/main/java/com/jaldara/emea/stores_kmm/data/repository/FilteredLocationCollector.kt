/*
 * Wraps a location collector and forwards only values that are not default, dropping the rest.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.LatLngDTO

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredLocationCollector(private val collector: FlowCollector<LatLngDTO>) :
    FlowCollector<LatLngDTO> {
    override suspend fun emit(value: LatLngDTO) {
        if (value.isNotDefault()) {
            collector.emit(value)
        }
    }
}
