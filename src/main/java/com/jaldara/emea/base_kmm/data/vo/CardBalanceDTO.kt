/*
 * Holds a card's balance snapshot, serializable through kotlinx and passable between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the same
 * fields in the same order and types, so adding or reordering a field means changing both.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CardBalanceDTO(
    val cardId: String?,
    val balance: Double,
    val balanceDate: String,
    val balanceCurrencyCode: String,
    val cardNumber: String,
    val redirectUrl: String? = null,
    val doRedirect: Boolean? = false
) : Parcelable {

    /**
     * This write order is the parcel layout that createFromParcel reads back positionally.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardId)
        parcel.writeDouble(balance)
        parcel.writeString(balanceDate)
        parcel.writeString(balanceCurrencyCode)
        parcel.writeString(cardNumber)
        parcel.writeString(redirectUrl)
        // Nullable Boolean: a presence flag, followed by the value only when present
        if (doRedirect == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (doRedirect) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardBalanceDTO> {
            override fun createFromParcel(parcel: Parcel): CardBalanceDTO {
                // Reads mirror the write order; the !! on balanceDate, currency code and card
                // number throws if null was written there. For doRedirect, a leading 0 yields
                // null, while 1 then 0 yields false.
                return CardBalanceDTO(
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
                )
            }

            override fun newArray(size: Int): Array<CardBalanceDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
