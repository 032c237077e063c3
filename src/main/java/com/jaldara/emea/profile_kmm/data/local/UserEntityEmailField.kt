/*
 * Gives get and set access to UserEntity.email, casting the receiver to UserEntity on each call.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityEmailField : MutablePropertyReference1Impl(UserEntity::class.java, "email", "getEmail()Ljava/lang/String;", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).email
	}
	
	/**
	 * The value must be a non-null String; a null or non-String value fails the cast.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).email = value as String
	}
}
