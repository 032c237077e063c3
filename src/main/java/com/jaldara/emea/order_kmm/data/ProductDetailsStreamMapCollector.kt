/*
 * Converts each upstream value, cast to a nullable MenuEntity, into a Product with toProduct; a
 * null entity is passed downstream as null.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import com.jaldara.emea.order_kmm.data.vo.Product
import kotlinx.coroutines.flow.FlowCollector

class ProductDetailsStreamMapCollector<in T>(private val collector: FlowCollector<Product?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as MenuEntity?)?.toProduct())
    }
}
