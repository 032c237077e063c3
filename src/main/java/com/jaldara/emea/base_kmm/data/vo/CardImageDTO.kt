/*
 * Holds an optional image type and URI that can be serialized or passed through Android Parcels;
 * writeToParcel writes both strings in order, and Creator reads them back in that same order.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CardImageDTO(
    val imageType: String? = null, val uri: String? = null
) : Parcelable {



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardImageDTO> = Creator()
    }

    class Creator : Parcelable.Creator<CardImageDTO> {
        override fun createFromParcel(parcel: Parcel): CardImageDTO {
            // The reads must follow the write order in writeToParcel, or uri would land in
            // imageType.
            return CardImageDTO(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CardImageDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageType)
        out.writeString(uri)
    }


}
