/*
 * Wraps MenuEntity.outOfStock as a mutable property reference; its getter descriptor ends in Z,
 * which marks a boolean.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Realm field accessor for MenuEntity.outOfStock.
internal object MenuEntityIoRealmKotlinFields16 : MutablePropertyReference1Impl(
    com.jaldara.emea.order_kmm.data.vo.MenuEntity::class.java, "outOfStock", "getOutOfStock()Z", 0
) {
    /**
     * The primitive Boolean is boxed because get returns Any?.
     */
    override fun get(receiver: Any?): Any? = (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).outOfStock
    override fun set(receiver: Any?, value: Any?) { (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).outOfStock = value as Boolean }
}
