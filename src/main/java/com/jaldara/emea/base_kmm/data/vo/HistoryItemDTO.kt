/*
 * Holds one history entry (a transaction, with its points, coupon, card, store and payment
 * details) as a kotlinx-serializable data class that can also be sent through an Android Parcel.
 * writeToParcel writes the fields and the Creator reads them back, so both must keep exactly the
 * same field order and layout. Each nullable non-string field is preceded by an int flag: 0 means
 * null, 1 means a value follows.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class HistoryItemDTO(
    val historyId: String = "",
    val historyType: String? = null,
    val cardId: String? = null,
    val isoDate: String? = null,
    val modifiedDate: String? = null,
    val currency: String? = null,
    val localCurrency: String? = null,
    val totalAmount: Double? = 0.0,
    val svcTransaction: HistoryTransactionDTO? = null,
    val purchaseChannel: String? = null,
    val points: ArrayList<HistoryPointsDTO>? = arrayListOf(),
    val coupon: CouponDTO? = null,
    val card: CardDTO? = null,
    val store: StoreDTO? = null,
    val payment: PaymentDetailsDTO? = null
) : Parcelable {
    /**
     * Returns 0, so no special content flags are reported for this parcelable.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings go out directly because writeString can hold null on its own; all other nullable
     * values use the flag-then-value layout read back by Creator.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(historyId)
        out.writeString(historyType)
        out.writeString(cardId)
        out.writeString(isoDate)
        out.writeString(modifiedDate)
        out.writeString(currency)
        out.writeString(localCurrency)
        // For totalAmount 12.5 the parcel gets int 1 then double 12.5; for null it gets only int 0
        // and no double.
        if (totalAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            totalAmount?.let { out.writeDouble(it) }
        }
        if (svcTransaction == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            svcTransaction?.writeToParcel(out, flags)
        }
        out.writeString(purchaseChannel)
        // Lays out the list as flag, element count, then each element; an empty list writes 1 and
        // 0 and reads back as an empty list, not null.
        if (points == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(points.size)
            points?.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (coupon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            coupon?.writeToParcel(out, flags)
        }
        if (card == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            card?.writeToParcel(out, flags)
        }
        if (store == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            store?.writeToParcel(out, flags)
        }
        if (payment == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            payment?.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<HistoryItemDTO> {
        /**
         * Reads in the same order as writeToParcel; historyId is written non-null, so its
         * readString result is asserted non-null.
         */
        override fun createFromParcel(parcel: Parcel): HistoryItemDTO {
            return HistoryItemDTO(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else HistoryTransactionDTO.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    arrayListOf<HistoryPointsDTO>().apply {
                        // The count written before the elements tells how many HistoryPointsDTO
                        // records to read, and each read advances the parcel position.
                        val cnt = parcel.readInt()
                        for (i in 0 until cnt) {
                            add(HistoryPointsDTO.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcelableCreator<CouponDTO>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<CardDTO>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else StoreDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<PaymentDetailsDTO>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HistoryItemDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryItemDTO> = Creator()
    }
}
