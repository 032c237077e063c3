/*
 * Exposes a Realm results-change flow of menus as a flow of single nullable menus; each collect
 * call wraps the given collector in a new BaseProductStreamMenuCollector, which forwards the first
 * item of every change.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BaseProductStreamMenuFlow(
        private val upstream: Flow<ResultsChange<MenuEntity>>,
) : Flow<MenuEntity?> {

    override suspend fun collect(collector: FlowCollector<MenuEntity?>) {
        return upstream.collect(
                collector = BaseProductStreamMenuCollector(
                        downstream = collector
                )
        )
    }
}
