/*
 * Adapts a flow of single-query changes into nullable menu entities, whose type fits the input
 * that ProductDetailsStreamMapFlow turns into products.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProductDetailsStreamQueryFlow<T>(private val upstream: Flow<T>) : Flow<MenuEntity?> {
    override suspend fun collect(collector: FlowCollector<MenuEntity?>) {
        upstream.collect(ProductDetailsStreamQueryCollector(collector))
    }
}
