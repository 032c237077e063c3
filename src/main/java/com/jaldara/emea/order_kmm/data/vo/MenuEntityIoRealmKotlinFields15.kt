/*
 * Wraps MenuEntity.imageUrl, a nullable String, as a mutable property reference reached through
 * untyped receiver and value arguments.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Realm field accessor for MenuEntity.imageUrl.
internal object MenuEntityIoRealmKotlinFields15 : MutablePropertyReference1Impl(
    com.jaldara.emea.order_kmm.data.vo.MenuEntity::class.java, "imageUrl", "getImageUrl()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).imageUrl
    /**
     * Null is a valid value here, since the cast targets String?.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).imageUrl = value as String? }
}
