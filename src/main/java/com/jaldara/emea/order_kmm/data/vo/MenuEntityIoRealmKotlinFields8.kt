/*
 * Wraps MenuEntity.sku, a nullable String, as a mutable property reference with untyped get and
 * set.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Realm field accessor for MenuEntity.sku.
internal object MenuEntityIoRealmKotlinFields8 : MutablePropertyReference1Impl(
    com.jaldara.emea.order_kmm.data.vo.MenuEntity::class.java, "sku", "getSku()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).sku
    /**
     * The String? cast accepts null, so sku can be set to null.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).sku = value as String? }
}
