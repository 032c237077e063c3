/*
 * Wraps MenuEntity.type as a mutable property reference. Its get returns the String as Any?, and
 * its set expects a String.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Realm field accessor for MenuEntity.type.
internal object MenuEntityIoRealmKotlinFields2 : MutablePropertyReference1Impl(
    com.jaldara.emea.order_kmm.data.vo.MenuEntity::class.java, "type", "getType()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).type
    /**
     * Casting to non-null String makes a null value fail.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).type = value as String }
}
