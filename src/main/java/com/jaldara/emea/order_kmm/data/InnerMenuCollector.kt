package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every Realm update yields exactly one value downstream, including updates that leave the results
 * empty.
 */
class InnerMenuCollector(private val collector: FlowCollector<MenuEntity?>) : FlowCollector<ResultsChange<MenuEntity>> {
    override suspend fun emit(value: ResultsChange<MenuEntity>) {
        // Emits the last matching menu, or null when there is none
        collector.emit(value.list.lastOrNull())
    }
}
