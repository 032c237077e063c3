/*
 * Wraps a favourite product's id string as an inline value that can be serialized and put in
 * Android Parcels, with that one string as the whole parcel content.
 */
package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class FavouriteProductId(val value: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FavouriteProductId> {
            // The !! throws if the parcel holds a null string at this position.
            override fun createFromParcel(parcel: Parcel) = FavouriteProductId(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<FavouriteProductId?>(size)
        }
    }
}
