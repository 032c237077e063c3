/*
 * Turns each Realm results change into one nullable menu for the downstream collector: the first
 * menu in the changed list, or null when the list is empty.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

class BaseProductStreamMenuCollector<T>(
        private val downstream: FlowCollector<MenuEntity?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val realResultsChange = (value as ResultsChange<*>)

        downstream.emit(
                realResultsChange.list.firstOrNull() as MenuEntity?
        )

    }
}
