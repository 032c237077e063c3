/*
 * Unwraps each Realm SingleQueryChange and emits its obj, the matched menu entity or null when
 * none matches; other value types fail the cast.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import io.realm.kotlin.notifications.SingleQueryChange
import kotlinx.coroutines.flow.FlowCollector

class ProductDetailsStreamQueryCollector<in T>(private val collector: FlowCollector<MenuEntity?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val entity = value as SingleQueryChange<MenuEntity>
        collector.emit(entity.obj)
    }
}
