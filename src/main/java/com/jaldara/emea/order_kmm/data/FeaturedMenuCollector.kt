/*
 * Unwraps each menu change into its current result list for the downstream collector.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.FlowCollector

class FeaturedMenuCollector(private val collector: FlowCollector<RealmResults<MenuEntity>>) :
    FlowCollector<ResultsChange<MenuEntity>> {
    override suspend fun emit(value: ResultsChange<MenuEntity>) {
        // Emits once per upstream change, and the kind of change is not passed on.
        collector.emit(value.list)
    }
}
