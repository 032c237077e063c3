/*
 * Serializable points-history record that also implements Parcelable by hand: writeToParcel emits
 * the two strings, then a presence flag and the float, and the Creator exposed as CREATOR rebuilds
 * the object by reading the same sequence back.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class HistoryPointsDTO(
    val pointType: String? = null,
    val promotionName: String? = null,
    val pointsEarned: Float? = 0f,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pointType)
        parcel.writeString(promotionName)
        // A leading 0/1 flag marks whether pointsEarned is present
        if (pointsEarned == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(pointsEarned)
        }
    }

    class Creator : Parcelable.Creator<HistoryPointsDTO> {
        override fun createFromParcel(parcel: Parcel): HistoryPointsDTO {
            // Reads fields in the same order writeToParcel wrote them; a 0 flag yields null
            // without reading a float.
            return HistoryPointsDTO(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
            )
        }

        override fun newArray(size: Int): Array<HistoryPointsDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryPointsDTO> = Creator()
    }

}
