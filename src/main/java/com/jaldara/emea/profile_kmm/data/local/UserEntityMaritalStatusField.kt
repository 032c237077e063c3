/*
 * Gives get and set access to UserEntity.maritalStatus, casting the receiver to UserEntity on each
 * call.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityMaritalStatusField : MutablePropertyReference1Impl(UserEntity::class.java, "maritalStatus", "getMaritalStatus()Ljava/lang/String;", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).maritalStatus
	}
	
	/**
	 * The nullable cast lets null through, so this clears maritalStatus, while a non-String value
	 * fails.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).maritalStatus = value as String?
	}
}
