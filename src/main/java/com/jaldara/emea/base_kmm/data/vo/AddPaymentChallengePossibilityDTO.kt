/*
 * Pairs an optional required action with an optional payment method, with a custom serializer for
 * kotlinx.serialization and hand-written Parcel code for Android. Each nullable field is written
 * as an int flag, 0 for null, or 1 followed by that object's own parcel data, and Creator reads
 * flag and object back in the same order.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable(with = AddPaymentChallengePossibilitySerializer::class)
data class AddPaymentChallengePossibilityDTO(
    val challenge: RequiredActionDTO?,
    val paymentMethodVO: PaymentMethodDTO?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (challenge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            challenge.writeToParcel(parcel, flags)
        }

        if (paymentMethodVO == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentMethodVO.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddPaymentChallengePossibilityDTO> = Creator()
    }

    class Creator : Parcelable.Creator<AddPaymentChallengePossibilityDTO> {
        override fun createFromParcel(parcel: Parcel): AddPaymentChallengePossibilityDTO {
            // Each readInt takes the presence flag before its object, so a null challenge with a
            // payment method is read from the parcel as 0, then 1, then the payment data.
            return AddPaymentChallengePossibilityDTO(
                if (parcel.readInt() == 0) null else RequiredActionDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PaymentMethodDTO.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AddPaymentChallengePossibilityDTO?> {
            return arrayOfNulls(size)
        }
    }
}
