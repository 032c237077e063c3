/*
 * Wraps MenuEntity.sizeType as a mutable property reference. Unlike the non-null String fields,
 * its setter accepts null.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Realm field accessor for MenuEntity.sizeType.
internal object MenuEntityIoRealmKotlinFields13 : MutablePropertyReference1Impl(
    com.jaldara.emea.order_kmm.data.vo.MenuEntity::class.java, "sizeType", "getSizeType()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).sizeType
    /**
     * The String? cast lets null through but still rejects other types.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).sizeType = value as String? }
}
