/*
 * Each collect runs the source through CrossSellFilterIsInstanceCollector, so collectors see only
 * Cart values, still typed Any?.
 */
package com.jaldara.emea.order_kmm.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CrossSellFilterIsInstanceFlow(
    private val source: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(CrossSellFilterIsInstanceCollector(collector))
    }
}
