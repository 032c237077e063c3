/*
 * Gives get and set access to UserEntity.isPartner, casting the receiver to UserEntity on each
 * call.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * The JVM getter is isPartner() with no get prefix, because Kotlin names the getter that way for a
 * property that starts with "is".
 */
internal object UserEntityIsPartnerField : MutablePropertyReference1Impl(UserEntity::class.java, "isPartner", "isPartner()Z", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).isPartner
	}
	
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).isPartner = value as Boolean
	}
}
