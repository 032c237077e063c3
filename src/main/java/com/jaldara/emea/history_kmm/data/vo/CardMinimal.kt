/*
 * Holds a card's id and nickname, serializable through kotlinx.serialization and passable between
 * Android components as a Parcelable whose CREATOR rebuilds it from a parcel.
 */
package com.jaldara.emea.history_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class CardMinimal(var cardId:String, var cardNickname: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardMinimal> {
            override fun createFromParcel(parcel: Parcel): CardMinimal {
                // Reads the two strings in the order writeToParcel writes them; a null read throws
                // from the !! assertion.
                return CardMinimal(parcel.readString()!!, parcel.readString()!!)
            }
            override fun newArray(size: Int): Array<CardMinimal?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardId)
        parcel.writeString(cardNickname)
    }
}
