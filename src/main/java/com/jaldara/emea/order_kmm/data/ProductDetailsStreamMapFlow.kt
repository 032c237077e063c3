/*
 * Turns an upstream flow of menu entities into a flow of nullable products by collecting it
 * through ProductDetailsStreamMapCollector.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProductDetailsStreamMapFlow<T>(private val upstream: Flow<T>) : Flow<Product?> {
    override suspend fun collect(collector: FlowCollector<Product?>) {
        upstream.collect(ProductDetailsStreamMapCollector(collector))
    }
}
