/*
 * Carries a challenge confirmation between Android components and through kotlinx serialization.
 * The fields marked @Transient are left out of serialized output, but the hand-written Parcelable
 * code still writes and reads them. Each nullable value goes into the parcel as a presence flag (0
 * for null, 1 for present), followed by the value only when present. Creator must read values in
 * exactly the order writeToParcel writes them, or every later field is read from the wrong
 * position.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class ChallengeConfirmationDTO(
    val challenge: ChallengeDetailsDTO? = null,
    val currency: String,
    @Transient val intent: SessionDTO? = null,
    val risk: AccertifyRiskDTO? = null,
    val paymentMethodId: String? = null,
    val amount: Int? = null,
    val triggerAmount:Int? = null,
    val acceptTerms: Boolean? = null,
    @Transient val autoReloadProfileVO: AutoReloadProfileDTO? = null,
    @Transient val card: Card? = null
) : Parcelable {

    /**
     * Returning 0 reports that no special contents such as file descriptors are in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (challenge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            challenge.writeToParcel(parcel, flags)
        }
        // currency has no presence flag because the constructor makes it non-null; Parcel's
        // writeString carries null on its own, as for paymentMethodId.
        parcel.writeString(currency)

        if (intent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            intent.writeToParcel(parcel, flags)
        }

        if (risk == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            risk.writeToParcel(parcel, flags)
        }

        parcel.writeString(paymentMethodId)

        // For example, amount = 500 writes 1 and then 500, while a null amount writes only 0.
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(amount)
        }

        if (triggerAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(triggerAmount)
        }

        if (acceptTerms == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean goes in as an int, so true writes the pair 1, 1 and false writes 1, 0.
            parcel.writeInt(if (acceptTerms) 1 else 0)
        }

        if (autoReloadProfileVO == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            autoReloadProfileVO.writeToParcel(parcel, flags)
        }

        if (card == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            card.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeConfirmationDTO> = Creator()
    }

    class Creator : Parcelable.Creator<ChallengeConfirmationDTO> {
        /**
         * Constructor arguments are positional, so each read below lines up with one write above.
         */
        override fun createFromParcel(parcel: Parcel): ChallengeConfirmationDTO {
            return ChallengeConfirmationDTO(
                parcel.readInt().let {
                    if (it == 0) null else ChallengeDetailsDTO.CREATOR.createFromParcel(parcel)
                },
                parcel.readString()!!,
                parcel.readInt().let {
                    if (it == 0) null else SessionDTO.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else AccertifyRiskDTO.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readInt().let {
                    if (it == 0) null else parcel.readInt()
                },
                parcel.readInt().let {
                    if (it == 0) null else parcel.readInt()
                },
                parcel.readInt().let {
                    if (it == 0) null else parcel.readInt() != 0
                },

                parcel.readInt().let {
                    // parcelableCreator looks up the Creator of AutoReloadProfileDTO through
                    // kotlinx.parcelize, not through a CREATOR field.
                    if (it == 0) null else parcelableCreator<AutoReloadProfileDTO>().createFromParcel(parcel)
                },

                parcel.readInt().let {
                    if (it == 0) null else Card.CREATOR.createFromParcel(parcel)
                },
            )
        }

        /**
         * newArray only allocates a null-filled array of the requested size for the framework.
         */
        override fun newArray(size: Int): Array<ChallengeConfirmationDTO?> {
            return arrayOfNulls(size)
        }
    }
}
