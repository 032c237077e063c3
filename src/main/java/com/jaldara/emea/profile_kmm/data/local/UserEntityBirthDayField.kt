/*
 * Gives get and set access to UserEntity.birthDay, casting the receiver to UserEntity on each
 * call.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityBirthDayField : MutablePropertyReference1Impl(UserEntity::class.java, "birthDay", "getBirthDay()I", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).birthDay
	}
	
	/**
	 * Any Number is accepted and truncated by toInt, so 12.9 stores 12; toCoreModel reads 0 or
	 * less as no day.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).birthDay = (value as Number).toInt()
	}
}
