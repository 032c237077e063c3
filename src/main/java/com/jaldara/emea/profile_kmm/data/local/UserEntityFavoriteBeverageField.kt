/*
 * Gives get and set access to UserEntity.favoriteBeverage, casting the receiver to UserEntity on
 * each call before reading or writing.
 */
package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityFavoriteBeverageField : MutablePropertyReference1Impl(UserEntity::class.java, "favoriteBeverage", "getFavoriteBeverage()Ljava/lang/String;", 0) {
	/**
	 * Returns null when no beverage is stored, and toCoreModel passes that null to User unchanged.
	 */
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).favoriteBeverage
	}
	
	/**
	 * Accepts null: passing null through this reference clears the stored
	 * favoriteBeverage.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).favoriteBeverage = value as String?
	}
}
