package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityGenderField : MutablePropertyReference1Impl(UserEntity::class.java, "gender", "getGender()Ljava/lang/String;", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).gender
	}
	
	/**
	 * A null value clears gender; a non-String value fails the cast.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).gender = value as String?
	}
}
