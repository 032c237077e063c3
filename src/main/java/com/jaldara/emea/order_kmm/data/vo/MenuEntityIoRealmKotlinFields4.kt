/*
 * Wraps MenuEntity.diacriticName as a mutable property reference with downcasting get and set; its
 * getter descriptor declares it a String.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Realm field accessor for MenuEntity.diacriticName.
internal object MenuEntityIoRealmKotlinFields4 : MutablePropertyReference1Impl(
    com.jaldara.emea.order_kmm.data.vo.MenuEntity::class.java, "diacriticName", "getDiacriticName()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).diacriticName
    /**
     * Null values fail the cast to non-null String.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).diacriticName = value as String }
}
