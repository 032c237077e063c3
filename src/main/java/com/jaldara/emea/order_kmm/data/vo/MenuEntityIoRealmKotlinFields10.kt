/*
 * Wraps MenuEntity.sizes, a RealmList of MenuProduct, as a mutable property reference. It reads
 * and replaces the whole list through untyped arguments.
 */
package com.jaldara.emea.order_kmm.data.vo

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Realm field accessor for MenuEntity.sizes.
internal object MenuEntityIoRealmKotlinFields10 : MutablePropertyReference1Impl(
    com.jaldara.emea.order_kmm.data.vo.MenuEntity::class.java, "sizes", "getSizes()Lio/realm/kotlin/types/RealmList;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).sizes
    /**
     * The generic cast is unchecked at runtime, so the element types are not verified here.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).sizes = value as RealmList<com.jaldara.emea.order_kmm.data.vo.MenuProduct> }
}
