/*
 * Gives get and set access to UserEntity.lastName, casting the receiver to UserEntity on each
 * call.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityLastNameField : MutablePropertyReference1Impl(UserEntity::class.java, "lastName", "getLastName()Ljava/lang/String;", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).lastName
	}
	
	/**
	 * The value must be a non-null String; null fails the cast instead of clearing the name.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).lastName = value as String
	}
}
