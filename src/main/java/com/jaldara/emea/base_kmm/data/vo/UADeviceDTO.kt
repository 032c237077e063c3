/*
 * Carries five nullable device identifiers and moves them through Android Parcels by hand rather
 * than with Parcelize. writeToParcel writes the strings in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable

data class UADeviceDTO(
    val userId: String?,
    val uaDeviceId: String?,
    val uaChannelId: String?,
    val notificationToken: String?,
    val uaInboxUserName: String?
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(uaDeviceId)
        out.writeString(uaChannelId)
        out.writeString(notificationToken)
        out.writeString(uaInboxUserName)
    }

    companion object CREATOR : Parcelable.Creator<UADeviceDTO> {
        /**
         * Fields are read by position only, so the read order here must match the write order in
         * writeToParcel. A field added to one side but not the other shifts every later value.
         */
        override fun createFromParcel(parcel: Parcel): UADeviceDTO {
            return UADeviceDTO(
                userId = parcel.readString(),
                uaDeviceId = parcel.readString(),
                uaChannelId = parcel.readString(),
                notificationToken = parcel.readString(),
                uaInboxUserName = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<UADeviceDTO?> {
            return arrayOfNulls(size)
        }
    }
}
