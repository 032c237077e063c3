/*
 * Exposes a Realm results-change flow of products as a flow of single nullable products; each
 * collect call wraps the given collector in a new BaseProductStreamProductCollector, so the
 * upstream is collected once per collect call.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.ProductEntity
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BaseProductStreamProductFlow(
        private val upstream: Flow<ResultsChange<ProductEntity>>,
) : Flow<ProductEntity?> {

    override suspend fun collect(collector: FlowCollector<ProductEntity?>) {
        return upstream.collect(
                collector = BaseProductStreamProductCollector(
                        downstream = collector
                )
        )
    }
}
