package com.jaldara.emea.profile_kmm.data.local

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityPreferredLocaleField : MutablePropertyReference1Impl(UserEntity::class.java, "preferredLocale", "getPreferredLocale()Ljava/lang/String;", 0) {
	override fun get(receiver: Any?): Any? {
		return (receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).preferredLocale
	}
	
	/**
	 * A null locale is stored as null; toEntity copies preferredLocale from User without a fallback.
	 */
	override fun set(receiver: Any?, value: Any?) {
		(receiver as com.jaldara.emea.profile_kmm.data.local.UserEntity).preferredLocale = value as String?
	}
}
