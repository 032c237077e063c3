/*
 * Carries device registration fields as nullable strings that can be serialized with
 * kotlinx.serialization and passed between Android components as a Parcelable. writeToParcel
 * writes the fourteen fields in declaration order, and Creator.createFromParcel reads them back in
 * that same order, so both lists must change together.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class RegisterDeviceDTO(
    val id: String? = null,
    val deviceType: String? = "android",
    val osVersion: String? = null,
    val hardwareDeviceid: String? = null,
    val appVersion: String? = null,
    val countryCode: String? = null,
    val languageCode: String? = null,
    val uaDeviceId: String? = null,
    val applicationId: String? = "8",
    val notificationToken: String? = null,
    val uaChannelId: String? = null,
    val defaultUser: String? = null,
    val uaInboxUserName: String? = null,
    val brandDeviceName: String? = null
): Parcelable {
    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null, so absent fields round-trip as null; flags is not used.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(deviceType)
            writeString(osVersion)
            writeString(hardwareDeviceid)
            writeString(appVersion)
            writeString(countryCode)
            writeString(languageCode)
            writeString(uaDeviceId)
            writeString(applicationId)
            writeString(notificationToken)
            writeString(uaChannelId)
            writeString(defaultUser)
            writeString(uaInboxUserName)
            writeString(brandDeviceName)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterDeviceDTO> = Creator()
    }

    class Creator : Parcelable.Creator<RegisterDeviceDTO> {
        /**
         * Each readString call consumes the next value, so reordering one argument shifts all
         * later fields.
         */
        override fun createFromParcel(parcel: Parcel): RegisterDeviceDTO {
            return RegisterDeviceDTO(
                id = parcel.readString(),
                deviceType = parcel.readString(),
                osVersion = parcel.readString(),
                hardwareDeviceid = parcel.readString(),
                appVersion = parcel.readString(),
                countryCode = parcel.readString(),
                languageCode = parcel.readString(),
                uaDeviceId = parcel.readString(),
                applicationId = parcel.readString(),
                notificationToken = parcel.readString(),
                uaChannelId = parcel.readString(),
                defaultUser = parcel.readString(),
                uaInboxUserName = parcel.readString(),
                brandDeviceName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RegisterDeviceDTO?> {
            return arrayOfNulls(size)
        }
    }
}
