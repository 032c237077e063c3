/*
 * Holds the platform, market and reputation data for a risk check, serializable with
 * kotlinx.serialization and passed between Android components through hand-written Parcel code.
 * writeToParcel writes platform, then market, then the nested reputation, and Creator reads them
 * back in that same order, so the two must change together.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.jaldara.emea.base_kmm.Platform
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class AccertifyRiskDTO(
    // Always serialized, even when it holds the default value
    @Required
    val platform: String = Platform().platform,
    val market: String,
    val reputation: AccertifyReputationDTO
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(platform)
        parcel.writeString(market)
        reputation.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccertifyRiskDTO> = Creator()
    }

    class Creator : Parcelable.Creator<AccertifyRiskDTO> {
        override fun createFromParcel(parcel: Parcel): AccertifyRiskDTO {
            // The !! calls rely on writeToParcel always writing these two strings non-null; the
            // reputation is rebuilt by the creator that kotlinx.parcelize supplies for
            // AccertifyReputationDTO.
            return AccertifyRiskDTO(
                parcel.readString()!!,
                parcel.readString()!!,
                parcelableCreator<AccertifyReputationDTO>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AccertifyRiskDTO?> {
            return arrayOfNulls(size)
        }
    }
}
