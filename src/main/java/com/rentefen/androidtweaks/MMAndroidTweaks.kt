/*
 * Builds the tweaks entry point from a context and a list of tweak definitions. Its start, stop,
 * openTweaks and info calls return without any effect.
 */
package com.rentefen.androidtweaks

import android.content.Context
import com.rentefen.androidtweaks.model.MMTweak

typealias StringRetrieval = () -> String

class MMAndroidTweaks(context: Context, tweaks: ArrayList<MMTweak>) {

	companion object {
		@JvmStatic
		fun init(
			context: Context,
			tweaks: ArrayList<MMTweak>
		) = MMAndroidTweaks(context, tweaks)
	}

	fun start(context: Context) {
		// no-op
	}

	fun stop() {
		// no-op
	}

	fun openTweaks(context: Context) {
		// no-op
	}

	/**
	 * Returns null for every key, so callers must handle an absent value.
	 */
	operator fun <T:Any> get(key: MMTweak): T? {
		return null
	}

	fun info(key: String, retrieve: StringRetrieval) {
		// no-op
	}

}
