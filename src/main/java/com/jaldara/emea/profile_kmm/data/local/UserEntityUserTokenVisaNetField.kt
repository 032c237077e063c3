/*
 * Gives get and set access to UserEntity.userTokenVisaNet, casting the receiver to UserEntity on
 * each call.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityUserTokenVisaNetField : MutablePropertyReference1Impl(UserEntity::class.java, "userTokenVisaNet", "getUserTokenVisaNet()Ljava/lang/String;", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).userTokenVisaNet
	}
	
	/**
	 * Accepts null. toEntity always writes null to this field, and toCoreModel never reads it.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).userTokenVisaNet = value as String?
	}
}
