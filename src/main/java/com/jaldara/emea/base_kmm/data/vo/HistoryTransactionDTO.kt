/*
 * Holds one history transaction record, with every field nullable, so it can be encoded by
 * kotlinx.serialization or passed between Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order, and Creator.createFromParcel rebuilds an instance by
 * reading that same order, so the two must change together. Nullable Boolean and Double values
 * travel as a presence int, followed by the value only when present.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class HistoryTransactionDTO(

        val checkId: String? = null,

        val transactionType: String? = null,

        val storeId : String? = null,

        val storeNumber : String? = null,

        val storeType : String? = null,

        val description : String? = null,

        val isVoid : Boolean? = false,

        val localDate : String? = null,

        val localizedStoreName : String? = null,

        val transactionAmount : Double? = 0.0
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(checkId)
        parcel.writeString(transactionType)
        parcel.writeString(storeId)
        parcel.writeString(storeNumber)
        parcel.writeString(storeType)
        parcel.writeString(description)
        // For isVoid = true this writes 1 then 1; for null it writes just 0, so the reader knows
        // not to read a second int.
        parcel.writeInt(isVoid.let { if (it == null) 0 else 1} ?: 0)
        if (isVoid != null) {
            parcel.writeInt(if (isVoid) 1 else 0)
        }
        parcel.writeString(localDate)
        parcel.writeString(localizedStoreName)
        // An amount of 12.5 writes 1 then 12.5; null writes only 0, which matches the readDouble
        // guard in createFromParcel.
        parcel.writeInt(transactionAmount.let { if (it == null) 0 else 1} ?: 0 )
        transactionAmount?.let { parcel.writeDouble(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryTransactionDTO> = Creator()
    }

    class Creator : Parcelable.Creator<HistoryTransactionDTO> {
        override fun createFromParcel(parcel: Parcel): HistoryTransactionDTO {
            return HistoryTransactionDTO(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    // a leading int flags whether the nullable value follows
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() })
        }

        override fun newArray(size: Int): Array<HistoryTransactionDTO?> {
            return arrayOfNulls(size)
        }
    }
}
