/*
 * Flow wrapper that passes through only non-default locations from its source by collecting
 * through FilteredLocationCollector.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.LatLngDTO

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredLocationFlow(private val source: Flow<LatLngDTO>) : Flow<LatLngDTO> {
    override suspend fun collect(collector: FlowCollector<LatLngDTO>) {
        source.collect(FilteredLocationCollector(collector))
    }

}
