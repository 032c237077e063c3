/*
 * Holds a card number, PIN and optional risk details, serializable by kotlinx and hand-parcelable
 * for passing between Android components. writeToParcel emits the two strings, then a presence
 * int, then the nested risk data; Creator.createFromParcel reads them back in exactly that order,
 * so any field change must be made in both places.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class RegisterCardDTO(val cardNumber: String? = null, val pin: String? = null, val risk: AccertifyRiskDTO? = null) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardNumber)
        parcel.writeString(pin)
        // A 0/1 marker comes before the optional risk so the reader knows whether risk data
        // follows.
        if (risk == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            risk.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<RegisterCardDTO> {
        override fun createFromParcel(parcel: Parcel): RegisterCardDTO {
            return RegisterCardDTO(
                cardNumber = parcel.readString(),
                pin = parcel.readString(),
                risk = when (parcel.readInt()) {
                    0 -> null
                    else -> AccertifyRiskDTO.CREATOR.createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<RegisterCardDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterCardDTO> = Creator()
    }
}
