/*
 * Gives get and set access to UserEntity.birthMonth, casting the receiver to UserEntity on each
 * call.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityBirthMonthField : MutablePropertyReference1Impl(UserEntity::class.java, "birthMonth", "getBirthMonth()I", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).birthMonth
	}
	
	/**
	 * Any Number goes through toInt, so a Long 3 stores 3; toCoreModel treats 0 or less as no
	 * month.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).birthMonth = (value as Number).toInt()
	}
}
