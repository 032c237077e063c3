/*
 * Gives get and set access to UserEntity.generalEmailCommunicationRequired, casting the receiver
 * to UserEntity on each call.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityGeneralEmailCommunicationRequiredField : MutablePropertyReference1Impl(UserEntity::class.java, "generalEmailCommunicationRequired", "getGeneralEmailCommunicationRequired()Z", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).generalEmailCommunicationRequired
	}
	
	/**
	 * The value must be a Boolean. The field is non-null and defaults to false, so null or any
	 * other type fails the cast.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).generalEmailCommunicationRequired = value as Boolean
	}
}
