/*
 * Turns each Realm results change into one nullable product for the downstream collector: the
 * first product in the changed list, or null when the list is empty.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.ProductEntity
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

class BaseProductStreamProductCollector<T>(
        private val downstream: FlowCollector<ProductEntity?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val realResultsChange = (value as ResultsChange<*>)

        downstream.emit(
                realResultsChange.list.firstOrNull() as ProductEntity?
        )
    }
}
