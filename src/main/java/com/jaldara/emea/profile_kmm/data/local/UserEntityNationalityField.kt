package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityNationalityField : MutablePropertyReference1Impl(UserEntity::class.java, "nationality", "getNationality()Ljava/lang/String;", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).nationality
	}
	
	/**
	 * The cast accepts null, so nationality can be cleared through this reference.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).nationality = value as String?
	}
}
