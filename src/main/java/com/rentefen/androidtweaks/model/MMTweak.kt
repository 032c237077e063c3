/*
 * Describes one tweak (its category, group, name, typed default value, description and restart
 * flag) and moves it through an Android Parcel. writeToParcel writes the fields in a fixed order,
 * and createFromParcel reads them back in that same order, so the two must change together. The
 * category travels as its enum constant name, and the value travels as a nested Parcelable.
 */
package com.rentefen.androidtweaks.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

data class MMTweak(
	val category: MMTweakCategory,
	val group: String,
	val name: String,
	val value: TweakType,
	private val description: String = "",
	val requiresRestart: Boolean = false
): Parcelable {

	/**
	 * Key suffix derived from the tweak name.
	 */
	internal val keySuffix = name.lowercase(Locale.US).replace(" ", "_")

	/**
	 * Returns a human readable summary of the tweak description and its default value.
	 */
	fun getSummary(): String {
		val summary = StringBuilder()
		if (description.isNotBlank()) {
			// The description and a period are added only when the description has non-whitespace
			// text, e.g. "Shows logs" with BooleanTweak(true) gives "Shows logs. Default:
			// BooleanTweak(value=true)".
			summary.append("$description. ")
		}
		summary.append("Default: $value")
		return summary.toString()
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
		writeString(category.name)
		writeString(group)
		writeString(name)
		writeParcelable(value, flags)
		writeString(description)
		// The flag is stored as the int 1 or 0, and reading treats any nonzero int as true.
		writeInt(if (requiresRestart) 1 else 0)
	}

	override fun describeContents(): Int = 0

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<MMTweak> = object : Parcelable.Creator<MMTweak> {

			override fun createFromParcel(source: Parcel): MMTweak = source.run {
				MMTweak(
					category = MMTweakCategory.valueOf(readString()!!),
					group = readString()!!,
					name = readString()!!,
					value = readParcelable(MMTweak::class.java.classLoader)!!,
					description = readString()!!,
					requiresRestart = readInt() != 0
				)
			}

			override fun newArray(size: Int) = arrayOfNulls<MMTweak>(size)
		}

	}

}
