/*
 * Models the typed value a tweak can hold as a closed set of Parcelable variants: boolean,
 * nullable boolean, string, int and float. Each variant writes only its own payload and has its
 * own CREATOR that reads that payload back. The payload carries no type tag, so the enclosing
 * writeParcelable call in MMTweak records the class, which lets the matching CREATOR be found on
 * read.
 */
package com.rentefen.androidtweaks.model

import android.os.Parcel
import android.os.Parcelable

sealed class TweakType: Parcelable {

	data class BooleanTweak(
		val value: Boolean
	): TweakType() {

		override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run { 
			writeInt(if (value) 1 else 0)
		}

		override fun describeContents(): Int = 0

		companion object {

			@JvmField
			val CREATOR: Parcelable.Creator<BooleanTweak> = object : Parcelable.Creator<BooleanTweak> {

				override fun createFromParcel(source: Parcel): BooleanTweak = source.run {
					// Any nonzero int reads as true, which matches the 1/0 encoding written above.
					BooleanTweak(readInt() != 0)
				}

				override fun newArray(size: Int) = arrayOfNulls<BooleanTweak>(size)
			}

		}

	}

	data class NullableBooleanTweak(
		val value: Boolean?
	): TweakType() {

		// A null value is written as a single 0; otherwise a 1 marker followed by the value.
		override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
			if (value == null) {
				writeInt(0)
			} else {
				writeInt(1)
				writeInt(if (value) 1 else 0)
			}
		}

		override fun describeContents(): Int = 0

		companion object {

			@JvmField
			val CREATOR: Parcelable.Creator<NullableBooleanTweak> = object : Parcelable.Creator<NullableBooleanTweak> {

				override fun createFromParcel(source: Parcel): NullableBooleanTweak = source.run {
					// The first int is the null marker, and the second readInt runs only when the
					// marker is nonzero. A null value therefore consumes one int and a present
					// value consumes two, e.g. false is read from 1 then 0.
					NullableBooleanTweak((if (readInt() == 0) null else readInt() != 0))
				}

				override fun newArray(size: Int) = arrayOfNulls<NullableBooleanTweak>(size)
			}

		}

	}

	data class StringTweak(
		val value: String
	): TweakType() {

		override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
			writeString(value)
		}

		override fun describeContents(): Int = 0

		companion object {

			@JvmField
			val CREATOR: Parcelable.Creator<StringTweak> = object : Parcelable.Creator<StringTweak> {

				override fun createFromParcel(source: Parcel): StringTweak = source.run {
					// The !! throws if a null string sits at this position in the parcel.
					StringTweak(readString()!!)
				}

				override fun newArray(size: Int) = arrayOfNulls<StringTweak>(size)
			}

		}

	}

	data class IntTweak(
		val value: Int
	): TweakType() {

		override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
			writeInt(value)
		}

		override fun describeContents(): Int = 0

		companion object {

			@JvmField
			val CREATOR: Parcelable.Creator<IntTweak> = object : Parcelable.Creator<IntTweak> {

				override fun createFromParcel(source: Parcel): IntTweak = source.run {
					IntTweak(readInt())
				}

				override fun newArray(size: Int) = arrayOfNulls<IntTweak>(size)
			}

		}

	}

	data class FloatTweak(
		val value: Float
	): TweakType() {

		override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
			writeFloat(value)
		}

		override fun describeContents(): Int = 0

		companion object {

			@JvmField
			val CREATOR: Parcelable.Creator<FloatTweak> = object : Parcelable.Creator<FloatTweak> {

				override fun createFromParcel(source: Parcel): FloatTweak = source.run {
					// Reads exactly one float, matching the single write, so the next field of an
					// enclosing MMTweak begins right after it.
					FloatTweak(readFloat())
				}
				override fun newArray(size: Int) = arrayOfNulls<FloatTweak>(size)
			}

		}

	}
	
}
