/*
 * Gives get and set access to UserEntity.exId, casting the receiver to UserEntity on each call.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityExIdField : MutablePropertyReference1Impl(UserEntity::class.java, "exId", "getExId()Ljava/lang/String;", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).exId
	}
	
	/**
	 * exId holds the User's id, which toCoreModel returns as User.id; a null value fails this
	 * cast.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).exId = value as String
	}
}
