/*
 * Holds a session's href and token, serializable with kotlinx.serialization and passable between
 * Android components as a Parcelable that writes and reads both strings in a fixed order.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SessionDTO(
        val href: String? = null,
        val token: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionDTO> = Creator()
    }

    class Creator : Parcelable.Creator<SessionDTO> {
        override fun createFromParcel(parcel: Parcel): SessionDTO {
            // Reads href then token, the order writeToParcel wrote them in; swapping either side
            // would put the token into href.
            return SessionDTO(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SessionDTO?> {
            return arrayOfNulls(size)
        }
    }
}
