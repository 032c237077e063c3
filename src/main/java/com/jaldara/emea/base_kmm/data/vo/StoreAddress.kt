/*
 * Holds a store's address as a value that kotlinx.serialization can encode and Android can pass
 * between components as a Parcelable, with the store id as its only non-null field.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class StoreAddress(
	val storeId: Int,
	val streetAddressLine1: String?,
	val streetAddressLine2: String?,
	val streetAddressLine3: String?,
	val city: String?,
	val countryCode: String?,
	val postalCode: String?,
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.apply {
			writeInt(storeId)
			writeString(streetAddressLine1)
			writeString(streetAddressLine2)
			writeString(streetAddressLine3)
			writeString(city)
			writeString(countryCode)
			writeString(postalCode)
		}
	}

	companion object {
		/**
		 * Exposes CREATOR as a static Java field, which is where Android looks for a Parcelable's
		 * creator.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<StoreAddress> = Creator()
	}

	class Creator : Parcelable.Creator<StoreAddress> {
		override fun createFromParcel(parcel: Parcel): StoreAddress {
			// Reads fields in the exact order writeToParcel wrote them; a Parcel carries no field
			// names, so reordering either side shifts every value.
			val storeId = parcel.readInt()
			val streetAddressLine1 = parcel.readString()
			val streetAddressLine2 = parcel.readString()
			val streetAddressLine3 = parcel.readString()
			val city = parcel.readString()
			val countryCode = parcel.readString()
			val postalCode = parcel.readString()

			return StoreAddress(
				storeId,
				streetAddressLine1,
				streetAddressLine2,
				streetAddressLine3,
				city,
				countryCode,
				postalCode
			)
		}

		override fun newArray(size: Int): Array<StoreAddress?> {
			return arrayOfNulls(size)
		}
	}
}
