package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import kotlinx.coroutines.flow.FlowCollector

class InnerMenuFlowCollector<T>(private val collector: FlowCollector<List<MenuEntity>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null upstream value emits an empty list, and a value that is not a MenuEntity throws
        // ClassCastException.
        val entity = value as MenuEntity?
        // Emit the children when any of them is a category, otherwise the entity itself
        val children = entity?.let { menu ->
            if (menu.children.any { it.type == "CATEGORY" }) menu.children else listOf(menu)
        } ?: emptyList()
        collector.emit(children)
    }
}
