/*
 * Adapts an upstream flow into a flow of Realm result sets; each collect call wraps the downstream
 * collector in MenuResultsFlowCollector, which unpacks every emission.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MenuResultsFlow<T>(private val upstream: Flow<T>) : Flow<RealmResults<MenuEntity>> {
    override suspend fun collect(collector: FlowCollector<RealmResults<MenuEntity>>) =
            upstream.collect(MenuResultsFlowCollector(collector))
}
