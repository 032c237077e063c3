/*
 * Bundles the details of a required action (device data collection, challenge, hosted payment,
 * session, payment method, amount, auto-reload profile and card) into one value that can be
 * serialized, thrown, or passed through an Android Parcel. writeToParcel writes the fields in a
 * fixed order, and Creator.createFromParcel reads them back in that same order, so the two must
 * always be changed together. CREATOR hands Creator to the Android framework.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Because the class extends Throwable with requiredAction as its message, it can be thrown to
 * signal the action. The constructor properties remain the state that is serialized and parcelled.
 */
@Serializable
data class RequiredActionDTO(
    val requiredAction: String? = null,
    val deviceDataCollection: DeviceDataCollectionDTO? = null,
    val challenge: ChallengeDetailsDTO? = null,
    val hostedPayment: HostedPaymentDetailsDTO? = null,
    val intent: SessionDTO? = null,
    val paymentMethodId: String? = null,
    val amount: Int? = null,
    val autoReloadProfileVO: AutoReloadProfileDTO? = null,
    val card: Card? = null,
) : Throwable(requiredAction), Parcelable {
    /**
     * Zero means the parcelled data contains no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable nested value is preceded by a 0/1 presence flag
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString accepts null, so requiredAction and paymentMethodId need no presence flag.
        out.writeString(requiredAction)
        if (deviceDataCollection == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            deviceDataCollection.writeToParcel(out, flags)
        }
        if (challenge == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            challenge.writeToParcel(out, flags)
        }
        if (hostedPayment == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            hostedPayment.writeToParcel(out, flags)
        }
        if (intent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            intent.writeToParcel(out, flags)
        }
        out.writeString(paymentMethodId)
        if (amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example, an amount of 500 writes 1 and then 500, while a null amount writes only
            // 0.
            out.writeInt(amount)
        }
        if (autoReloadProfileVO == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            autoReloadProfileVO.writeToParcel(out, flags)
        }
        if (card == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            card.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<RequiredActionDTO> {
        override fun createFromParcel(parcel: Parcel): RequiredActionDTO {
            // Each read mirrors a write in writeToParcel. A flag of 0 yields null, and any other
            // value reads the nested object. If the order drifts, every later field is read from
            // the wrong bytes.
            return RequiredActionDTO(
                requiredAction = parcel.readString(),
                deviceDataCollection = if (parcel.readInt() == 0) null
                else parcelableCreator<DeviceDataCollectionDTO>().createFromParcel(parcel),
                challenge = if (parcel.readInt() == 0) null
                else ChallengeDetailsDTO.CREATOR.createFromParcel(parcel),
                hostedPayment = if (parcel.readInt() == 0) null
                else HostedPaymentDetailsDTO.CREATOR.createFromParcel(parcel),
                intent = if (parcel.readInt() == 0) null
                else SessionDTO.CREATOR.createFromParcel(parcel),
                paymentMethodId = parcel.readString(),
                amount = if (parcel.readInt() == 0) null else parcel.readInt(),
                autoReloadProfileVO = if (parcel.readInt() == 0) null
                else parcelableCreator<AutoReloadProfileDTO>().createFromParcel(parcel),
                card = if (parcel.readInt() == 0) null
                else Card.CREATOR.createFromParcel(parcel),
            )
        }

        /**
         * The framework fills the null slots of this array later.
         */
        override fun newArray(size: Int): Array<RequiredActionDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequiredActionDTO> = Creator()
    }
}
