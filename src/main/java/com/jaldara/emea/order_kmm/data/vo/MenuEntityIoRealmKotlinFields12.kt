/*
 * Lets callers holding only Any? read and write MenuEntity.defaultBean, a non-null String, through
 * a mutable property reference.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Realm field accessor for MenuEntity.defaultBean.
internal object MenuEntityIoRealmKotlinFields12 : MutablePropertyReference1Impl(
    com.jaldara.emea.order_kmm.data.vo.MenuEntity::class.java, "defaultBean", "getDefaultBean()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).defaultBean
    /**
     * A receiver that is not a MenuEntity, or a null or non-String value, fails its cast.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).defaultBean = value as String }
}
