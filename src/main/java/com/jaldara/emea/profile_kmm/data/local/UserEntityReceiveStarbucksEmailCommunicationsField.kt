/*
 * Gives get and set access to one of the entity's Boolean email-communication flags, casting the
 * receiver to UserEntity on each call.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityReceiveStarbucksEmailCommunicationsField : MutablePropertyReference1Impl(UserEntity::class.java, "receiveStarbucksEmailCommunications", "getReceiveStarbucksEmailCommunications()Z", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).receiveStarbucksEmailCommunications
	}
	
	/**
	 * The value must be a Boolean; null fails the cast, and the field itself defaults to true.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).receiveStarbucksEmailCommunications = value as Boolean
	}
}
