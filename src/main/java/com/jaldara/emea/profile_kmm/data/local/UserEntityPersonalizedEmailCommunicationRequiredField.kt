/*
 * Gives get and set access to UserEntity.personalizedEmailCommunicationRequired, casting the
 * receiver to UserEntity on each call.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityPersonalizedEmailCommunicationRequiredField : MutablePropertyReference1Impl(UserEntity::class.java, "personalizedEmailCommunicationRequired", "getPersonalizedEmailCommunicationRequired()Z", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).personalizedEmailCommunicationRequired
	}
	
	/**
	 * The value must be a Boolean; null fails the cast because the field is non-null and defaults
	 * to false.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).personalizedEmailCommunicationRequired = value as Boolean
	}
}
