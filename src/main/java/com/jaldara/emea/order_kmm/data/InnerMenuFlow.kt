/*
 * Exposes a Realm stream of menu changes as a stream of single nullable menus.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InnerMenuFlow(private val flow: Flow<ResultsChange<MenuEntity>>) : Flow<MenuEntity?> {
    override suspend fun collect(collector: FlowCollector<MenuEntity?>) {
        // InnerMenuCollector narrows each change, so downstream sees one menu or null per change
        // instead of a list.
        flow.collect(InnerMenuCollector(collector))
    }
}
