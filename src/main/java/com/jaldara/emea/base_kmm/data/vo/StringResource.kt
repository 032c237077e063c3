/*
 * Carries a per-platform string resource key plus format arguments, and can be serialized or
 * parcelled. Creator reads androidString, iOSString and arguments back in the order writeToParcel
 * writes them.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class StringResource constructor(
    val androidString: String,
    val iOSString: String = androidString.replace("_", "."),
    val arguments: List<String> = emptyList()
) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringResource> = Creator()
    }

    class Creator : Parcelable.Creator<StringResource> {
        override fun createFromParcel(parcel: Parcel) = StringResource(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createStringArrayList()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<StringResource>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(androidString)
            writeString(iOSString)
            writeStringList(arguments)
        }
    }
}
