/*
 * Holds a payment card's identity, balance and auto-reload settings, serializable through
 * kotlinx.serialization and passable between Android components as a Parcelable. setAutoReload
 * copies an auto-reload profile into the mutable fields, and isAutoReloadEnabled reads the status
 * it leaves behind. writeToParcel and Creator.createFromParcel must keep the same field order,
 * with each nullable number or Boolean preceded by an int flag, 0 for null and 1 for present.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Card(val cardId: String? = null,
                val cardNumber: String? = null,
                val nickname: String? = null,
                var balance: Double? = null,
                var balanceDate: Long? = null,
                val balanceCurrencyCode: String? = null,
                val isPrimary: Boolean? = null,
                val isDigital: Boolean? = null,
                val actions: List<String>? = null,
                val largeImageUrl: String? = null,
                val thumbImageUrl: String? = null,
                var autoReloadStatus: String? = null,
                var autoReloadTriggerAmount: Double? = null,
                var autoReloadAmount: Double? = null,
                var paymentMethodId: String? = null,
) : Parcelable {

    /**
     * Status is matched case-insensitively, and only "active" or "enabled" count as on, so
     * "ACTIVE" gives true while null, "paused" or an empty string give false.
     */
    fun isAutoReloadEnabled(): Boolean {
        if (autoReloadStatus == null) return false
        else if (autoReloadStatus.equals("active", true)) return true
        else if (autoReloadStatus.equals("enabled", true)) return true
        else {
            return false
        }
    }

    /**
     * A null profile, or one with null amounts, sets both amounts to 0.0 rather than null, while
     * paymentMethodId and autoReloadStatus become null, so isAutoReloadEnabled then returns false.
     */
    fun setAutoReload(autoReloadProfile: AutoReloadProfileDTO?) {
        autoReloadAmount = autoReloadProfile?.amount?:0.0
        autoReloadTriggerAmount = autoReloadProfile?.triggerAmount?:0.0
        paymentMethodId = autoReloadProfile?.paymentMethodId
        autoReloadStatus = autoReloadProfile?.status
    }

    /**
     * Returns the same result as isAutoReloadEnabled.
     */
    fun autoReloadEnabled(): Boolean {
        return isAutoReloadEnabled()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardId)
        parcel.writeString(cardNumber)
        parcel.writeString(nickname)
        // A balance of 12.5 writes 1 then 12.5, while a null balance writes only 0, so the reader
        // knows whether a double follows.
        if (balance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(balance!!)
        }
        if (balanceDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(balanceDate!!)
        }
        parcel.writeString(balanceCurrencyCode)
        if (isPrimary == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans travel as ints after the presence flag, 1 for true and 0 for false.
            parcel.writeInt(if (isPrimary) 1 else 0)
        }
        if (isDigital == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDigital) 1 else 0)
        }
        parcel.writeStringList(actions)
        parcel.writeString(largeImageUrl)
        parcel.writeString(thumbImageUrl)
        parcel.writeString(autoReloadStatus)
        if (autoReloadTriggerAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(autoReloadTriggerAmount!!)
        }
        if (autoReloadAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(autoReloadAmount!!)
        }
        parcel.writeString(paymentMethodId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Card> = Creator()
    }

    class Creator : Parcelable.Creator<Card> {
        /**
         * Reads in the exact order written, and each flagged field reads the value only when its
         * int is non-zero, so changing the order on either side shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): Card {
            return Card(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
            )
        }

        /**
         * Slots in the returned array start as null.
         */
        override fun newArray(size: Int): Array<Card?> {
            return arrayOfNulls(size)
        }
    }
}
