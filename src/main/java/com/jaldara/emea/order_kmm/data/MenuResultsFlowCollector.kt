/*
 * Forwards the current result list from every Realm ResultsChange emitted upstream; a value of any
 * other type fails the cast with ClassCastException.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.FlowCollector

class MenuResultsFlowCollector<T>(private val collector: FlowCollector<RealmResults<MenuEntity>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val list = (value as ResultsChange<MenuEntity>).list
        collector.emit(list)
    }
}
