/*
 * Gives get and set access to UserEntity.id, the same property that UserEntityPrimaryKeyField
 * covers.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityIdField : MutablePropertyReference1Impl(UserEntity::class.java, "id", "getId()J", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).id
	}
	
	/**
	 * Converts any Number to Long, so an Int 7 stores 7L in the primary key field.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).id = (value as Number).toLong()
	}
}
