/*
 * Wraps a downstream collector and forwards only locations whose isNotDefault check passes; any
 * other value is dropped.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.LatLngDTO

import kotlinx.coroutines.flow.FlowCollector

internal class NotDefaultFilterCollector(private val collector: FlowCollector<LatLngDTO>) :
    FlowCollector<LatLngDTO> {
    override suspend fun emit(value: LatLngDTO) {
        value.takeIf { it.isNotDefault() }?.run { collector.emit(this) }
    }
}
