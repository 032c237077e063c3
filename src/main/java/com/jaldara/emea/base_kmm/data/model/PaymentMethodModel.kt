/*
 * Holds optional display and identity strings for a payment method and makes them Parcelable,
 * writing the five fields in a fixed order that the nested Creator reads back in that same order.
 */
package com.jaldara.emea.base_kmm.data.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentMethodModel(
    val cardDisplayString: String? = null,
    val paymentMethodId: String? = null,
    val paymentMethodType: String? = null,
    val accountNumberLastFour: String? = null,
    val fullName: String? = null
) : SelectableModel(), Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentMethodModel> = Creator()
    }

    class Creator : Parcelable.Creator<PaymentMethodModel> {
        /**
         * Reads the five nullable strings by position into the constructor, so reordering either
         * this or writeToParcel would shift values into the wrong fields.
         */
        override fun createFromParcel(source: Parcel): PaymentMethodModel = source.run { PaymentMethodModel(readString(), readString(), readString(), readString(), readString()) }
        override fun newArray(size: Int): Array<PaymentMethodModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(cardDisplayString)
        writeString(paymentMethodId)
        writeString(paymentMethodType)
        writeString(accountNumberLastFour)
        writeString(fullName)
    }
}
