/*
 * Wraps MenuEntity.defaultSize as a mutable property reference used through untyped receiver and
 * value arguments; its getter descriptor marks it as a String.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Realm field accessor for MenuEntity.defaultSize.
internal object MenuEntityIoRealmKotlinFields11 : MutablePropertyReference1Impl(
    com.jaldara.emea.order_kmm.data.vo.MenuEntity::class.java, "defaultSize", "getDefaultSize()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).defaultSize
    /**
     * The cast to non-null String rejects null values.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).defaultSize = value as String }
}
