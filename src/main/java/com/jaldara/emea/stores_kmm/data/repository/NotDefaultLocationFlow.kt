/*
 * Wraps a location flow so that each collection runs the source through NotDefaultFilterCollector
 * and drops locations that report themselves as default.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.LatLngDTO

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NotDefaultLocationFlow(private val source: Flow<LatLngDTO>) : Flow<LatLngDTO> {
    override suspend fun collect(collector: FlowCollector<LatLngDTO>) {
        source.collect(NotDefaultFilterCollector(collector))
    }
}
