/*
 * Wraps a product id string and lets it pass through Android parcels by writing and reading that
 * single string.
 */
package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ProductId(val value: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductId> {
            // Throws if the parcel holds a null string.
            override fun createFromParcel(parcel: Parcel) = ProductId(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ProductId?>(size)
        }
    }
}
