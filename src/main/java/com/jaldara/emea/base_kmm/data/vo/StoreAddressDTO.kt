/*
 * Holds a store address from serialized data, turns it into the StoreAddress domain model, and
 * writes it to and reads it from an Android Parcel. The Parcel layout is a presence flag, then the
 * store id if present, then six nullable strings. writeToParcel and createFromParcel must use the
 * same order, or values land on the wrong fields.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import com.jaldara.emea.base_kmm.utils.orZero
import kotlinx.serialization.Serializable

@Serializable
data class StoreAddressDTO(
    val storeId: Int? = 0,
    val streetAddressLine1: String? = null,
    val streetAddressLine2: String? = null,
    val streetAddressLine3: String? = null,
    val city: String? = null,
    val countryCode: String? = null,
    val postalCode: String? = null
): Parcelable {

    /**
     * A null storeId becomes a value through orZero, while the address strings pass through
     * unchanged, nulls included.
     */
    fun toDomainModel() = StoreAddress(
        storeId = storeId.orZero(),
        streetAddressLine1 = streetAddressLine1,
        streetAddressLine2 = streetAddressLine2,
        streetAddressLine3 = streetAddressLine3,
        city = city,
        countryCode = countryCode,
        postalCode = postalCode
    )

    companion object {

        // 这里需要把 Parcelable 的 CREATOR 作为静态字段暴露给 Java 代码
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoreAddressDTO> {
            override fun createFromParcel(parcel: Parcel): StoreAddressDTO = StoreAddressDTO(
                storeId = if (parcel.readInt() == 0) null else parcel.readInt(),
                streetAddressLine1 = parcel.readString(),
                streetAddressLine2 = parcel.readString(),
                streetAddressLine3 = parcel.readString(),
                city = parcel.readString(),
                countryCode = parcel.readString(),
                postalCode = parcel.readString()
            )

            override fun newArray(size: Int): Array<StoreAddressDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A presence flag precedes the nullable store id
        if (storeId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(storeId)
        }
        // The strings are written in the order that createFromParcel reads them back, and
        // writeString accepts null values.
        out.writeString(streetAddressLine1)
        out.writeString(streetAddressLine2)
        out.writeString(streetAddressLine3)
        out.writeString(city)
        out.writeString(countryCode)
        out.writeString(postalCode)
    }
}
