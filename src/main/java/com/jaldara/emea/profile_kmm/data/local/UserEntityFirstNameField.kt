/*
 * Gives get and set access to UserEntity.firstName, casting the receiver to UserEntity on each
 * call.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityFirstNameField : MutablePropertyReference1Impl(UserEntity::class.java, "firstName", "getFirstName()Ljava/lang/String;", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).firstName
	}
	
	/**
	 * The value must be a non-null String, so null fails the cast instead of clearing the name.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).firstName = value as String
	}
}
