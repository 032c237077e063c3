/*
 * Adapts any upstream flow into a flow of menu-entity lists by routing every emitted value through
 * InnerMenuFlowCollector, which does the conversion.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InnerMenuChildrenFlow<T>(private val upstream: Flow<T>) : Flow<List<MenuEntity>> {
    override suspend fun collect(collector: FlowCollector<List<MenuEntity>>) =
            upstream.collect(InnerMenuFlowCollector(collector))
}
