/*
 * Reads and writes MenuEntity.menuType through a mutable property reference built from the class,
 * the property name and the JVM getter descriptor.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Realm field accessor for MenuEntity.menuType.
internal object MenuEntityIoRealmKotlinFields14 : MutablePropertyReference1Impl(
    com.jaldara.emea.order_kmm.data.vo.MenuEntity::class.java, "menuType", "getMenuType()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).menuType
    /**
     * Only a non-null String passes this cast.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).menuType = value as String }
}
