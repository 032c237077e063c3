/*
 * Pairs an optional challenge action with an optional card balance; the JSON form is delegated to
 * ReloadChallengePossibilitySerializer, while the Parcel form is written by hand. Each field is
 * stored as a presence int followed by its own parcel data, and Creator reads the same sequence,
 * challenge first and then balance.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable(with = ReloadChallengePossibilitySerializer::class)
data class ReloadChallengePossibilityDTO(
    val challenge: RequiredActionDTO?,
    val cardBalanceVO: CardBalanceDTO?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (challenge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            challenge.writeToParcel(parcel, flags)
        }
        if (cardBalanceVO == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cardBalanceVO.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<ReloadChallengePossibilityDTO> {
        override fun createFromParcel(parcel: Parcel): ReloadChallengePossibilityDTO {
            return ReloadChallengePossibilityDTO(
                challenge = when (parcel.readInt()) {
                    // Zero means no challenge was written; any other value means RequiredActionDTO
                    // data follows, and it must be fully consumed before the balance flag is read.
                    0 -> null
                    else -> RequiredActionDTO.CREATOR.createFromParcel(parcel)
                },
                cardBalanceVO = when (parcel.readInt()) {
                    0 -> null
                    else -> CardBalanceDTO.CREATOR.createFromParcel(parcel)
                },

                )
        }

        override fun newArray(size: Int): Array<ReloadChallengePossibilityDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReloadChallengePossibilityDTO> = Creator()
    }
}
