/*
 * Reads and writes MenuEntity.id exactly as MenuEntityIoRealmKotlinFields1 does, with the same
 * name, descriptor and casts, but as a separate object.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Realm primary key accessor for MenuEntity.id.
internal object MenuEntityIoRealmKotlinPrimaryKey1 : MutablePropertyReference1Impl(
    com.jaldara.emea.order_kmm.data.vo.MenuEntity::class.java, "id", "getId()J", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).id
    override fun set(receiver: Any?, value: Any?) { (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).id = value as Long }
}
