/*
 * Gives get and set access to the UserEntity id property, which is marked as the Realm primary
 * key.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reads and writes the same id property as UserEntityIdField, with the same Number-to-Long
 * conversion on set.
 */
internal object UserEntityPrimaryKeyField : MutablePropertyReference1Impl(UserEntity::class.java, "id", "getId()J", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).id
	}
	
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).id = (value as Number).toLong()
	}
}
