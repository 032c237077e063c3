/*
 * Parcelable identifier of one inbox message plus its position and the total message count, so it
 * can be passed between Android components.
 */
package com.jaldara.emea.domain.models.inbox

import android.os.Parcel
import android.os.Parcelable

data class InboxMessageSelectionModel constructor(
    val messageId: String,
    val messageIndex: Int,
    val totalMessageCount: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InboxMessageSelectionModel> = Creator()

        /**
         * Maps a null messageId to an empty string, keeping the property non-null.
         */
        @JvmStatic
        fun create(messageId: String?, messageIndex: Int, totalMessageCount: Int): InboxMessageSelectionModel =
            InboxMessageSelectionModel(messageId.orEmpty(), messageIndex, totalMessageCount)
    }

    class Creator : Parcelable.Creator<InboxMessageSelectionModel> {
        /**
         * Reads fields in writeToParcel's order: string, then index, then count; reordering either
         * side corrupts the values.
         */
        override fun createFromParcel(parcel: Parcel): InboxMessageSelectionModel =
            InboxMessageSelectionModel(parcel.readString()!!, parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<InboxMessageSelectionModel?> = arrayOfNulls(size)
    }

    /**
     * No file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(messageId)
        dest.writeInt(messageIndex)
        dest.writeInt(totalMessageCount)
    }
}
