/*
 * Holds an optional payment reference and URL that kotlinx.serialization can encode and that
 * Android can pass in a Parcel as two strings.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class HostedPaymentDetailsDTO(
    val reference: String? = null,
    val url: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HostedPaymentDetailsDTO> {
            // Strings are read in the order writeToParcel writes them, reference then url. A null
            // written by writeString reads back as null, so no presence markers are needed.
            override fun createFromParcel(parcel: Parcel): HostedPaymentDetailsDTO {
                return with(parcel) {
                    HostedPaymentDetailsDTO(
                        reference = readString(),
                        url = readString()
                    )
                }
            }

            override fun newArray(size: Int): Array<HostedPaymentDetailsDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(reference)
            writeString(url)
        }
    }
}
