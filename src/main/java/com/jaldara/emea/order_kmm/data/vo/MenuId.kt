/*
 * Wraps a Long as an inline value class that is both serializable and Parcelable, writing and
 * reading exactly one long.
 */
package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

import kotlin.jvm.JvmField
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
value class MenuId(val value: Long) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel must read back this single long, matching what is written here.
        out.writeLong(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuId> = object : Parcelable.Creator<MenuId> {
            override fun createFromParcel(parcel: Parcel): MenuId {
                return MenuId(parcel.readLong())
            }

            override fun newArray(size: Int): Array<MenuId?> {
                // The array's elements stay null until the caller fills them.
                return arrayOfNulls(size)
            }
        }
    }
}
