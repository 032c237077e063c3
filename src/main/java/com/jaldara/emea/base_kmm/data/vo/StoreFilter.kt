/*
 * A store filter value that both kotlinx.serialization and an Android Parcel can carry. The
 * companion builds lists of it from DTOs, and Creator reads the fields in the exact order
 * writeToParcel writes them.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class StoreFilter constructor(
    val code: String,
    val name: String,
    val iconResId: Int,
    val isFeature: Boolean
) : Parcelable {
    companion object {
        fun toDomainModel(storeFeatureVOs: List<StoreFeatureDTO>): List<StoreFilter> {
            return storeFeatureVOs.map { storeFeatureDTO ->
                storeFeatureDTO.toDomainModel()
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<StoreFilter> = Creator()
    }

    class Creator : Parcelable.Creator<StoreFilter> {
        override fun createFromParcel(parcel: Parcel) = StoreFilter(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<StoreFilter>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(code)
            writeString(name)
            writeInt(iconResId)
            // Writes the flag as 1 or 0, and createFromParcel reads any nonzero int as true.
            writeInt(if (isFeature) 1 else 0)
        }
    }
}
