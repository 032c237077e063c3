/*
 * Wraps MenuEntity.children, a RealmList of MenuEntity, as a mutable property reference. The list
 * holds the owning class itself, so entries can nest.
 */
package com.jaldara.emea.order_kmm.data.vo

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Realm field accessor for MenuEntity.children.
internal object MenuEntityIoRealmKotlinFields5 : MutablePropertyReference1Impl(
    com.jaldara.emea.order_kmm.data.vo.MenuEntity::class.java, "children", "getChildren()Lio/realm/kotlin/types/RealmList;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).children
    /**
     * Only the RealmList type is checked, because the element type is erased.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).children = value as RealmList<com.jaldara.emea.order_kmm.data.vo.MenuEntity> }
}
