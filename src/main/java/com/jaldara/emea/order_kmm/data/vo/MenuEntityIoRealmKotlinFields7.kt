/*
 * Wraps MenuEntity.seqNumber, a Long per the J in its getter descriptor, as a mutable property
 * reference.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Realm field accessor for MenuEntity.seqNumber.
internal object MenuEntityIoRealmKotlinFields7 : MutablePropertyReference1Impl(
    com.jaldara.emea.order_kmm.data.vo.MenuEntity::class.java, "seqNumber", "getSeqNumber()J", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).seqNumber
    /**
     * An Int value fails this cast, because the value must already be a Long.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).seqNumber = value as Long }
}
