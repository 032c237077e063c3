/*
 * Gives get and set access to UserEntity.dni, casting the receiver to UserEntity on each call.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityDniField : MutablePropertyReference1Impl(UserEntity::class.java, "dni", "getDni()Ljava/lang/String;", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).dni
	}
	
	/**
	 * The cast is to a non-null String, so null or any other type fails instead of being stored.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).dni = value as String
	}
}
