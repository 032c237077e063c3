/*
 * Wraps MenuEntity.id as a mutable property reference. Its get and set downcast their untyped
 * arguments, so a receiver of the wrong type throws.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Realm field accessor for MenuEntity.id.
internal object MenuEntityIoRealmKotlinFields1 : MutablePropertyReference1Impl(
    com.jaldara.emea.order_kmm.data.vo.MenuEntity::class.java, "id", "getId()J", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).id
    /**
     * A null or non-Long value fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).id = value as Long }
}
