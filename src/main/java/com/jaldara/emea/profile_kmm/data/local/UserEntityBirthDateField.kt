/*
 * Gives get and set access to UserEntity.birthDate, casting the receiver to UserEntity on each
 * call.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityBirthDateField : MutablePropertyReference1Impl(UserEntity::class.java, "birthDate", "getBirthDate()Ljava/lang/String;", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).birthDate
	}
	
	/**
	 * The value must be a non-null String; null fails the cast, so store "" to mean no date, as
	 * toEntity does.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).birthDate = value as String
	}
}
