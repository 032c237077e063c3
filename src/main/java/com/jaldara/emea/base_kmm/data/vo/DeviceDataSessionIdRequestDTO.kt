/*
 * Holds a payment request's device data, currency, challenge, amounts, payment method, terms flag
 * and optional risk data, serializable with kotlinx and passable through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must handle fields in the same order. Each nullable
 * field is preceded by an int flag, 0 for null and 1 for present.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class DeviceDataSessionIdRequestDTO(
    val deviceData: DeviceDataSessionIdDTO,
    val currency: String,
    val challenge: ChallengeUrlDTO,
    val amount: Int,
    val triggerAmount: Int?,
    val paymentMethodId: String,
    val acceptTerms: Boolean?,
    val risk: AccertifyRiskDTO? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        deviceData.writeToParcel(out, flags)
        out.writeString(currency)
        challenge.writeToParcel(out, flags)
        out.writeInt(amount)
        // A null triggerAmount writes only 0; a value of 500 writes 1, then 500.
        if (triggerAmount == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(triggerAmount)
        }
        out.writeString(paymentMethodId)
        if (acceptTerms == null) out.writeInt(0) else {
            out.writeInt(1)
            // The Boolean is stored as an int, 1 for true and 0 for false.
            out.writeInt(if (acceptTerms!!) 1 else 0)
        }
        if(risk == null) out.writeInt(0) else {
            out.writeInt(1)
            risk.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<DeviceDataSessionIdRequestDTO> {
        override fun createFromParcel(parcel: Parcel): DeviceDataSessionIdRequestDTO {
            // Arguments are read in the exact order writeToParcel writes them, so reordering
            // either side shifts every later field.
            return DeviceDataSessionIdRequestDTO(parcelableCreator<DeviceDataSessionIdDTO>().createFromParcel(parcel),
                parcel.readString()!!,
                parcelableCreator<ChallengeUrlDTO>().createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt().let {
                    return@let if (it == 0) null else parcel.readInt()
                },
                parcel.readString()!!,
                parcel.readInt().let {
                    // Any nonzero int reads back as true.
                    if (it == 0) null else parcel.readInt() != 0
                },
                if (parcel.readInt() != 0) AccertifyRiskDTO.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<DeviceDataSessionIdRequestDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceDataSessionIdRequestDTO> = Creator()
    }
}
