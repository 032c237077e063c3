/*
 * Gives get and set access to UserEntity.profession, casting the receiver to UserEntity on each
 * call.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityProfessionField : MutablePropertyReference1Impl(UserEntity::class.java, "profession", "getProfession()Ljava/lang/String;", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).profession
	}
	
	/**
	 * Accepts null, which is the value toEntity always writes here; a non-String value fails the
	 * cast.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).profession = value as String?
	}
}
