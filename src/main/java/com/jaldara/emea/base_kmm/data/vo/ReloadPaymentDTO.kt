/*
 * Holds the fields of a payment reload request and can be serialized with kotlinx.serialization or
 * passed as an Android Parcelable. The Parcelable side is written by hand: writeToParcel emits the
 * fields in a fixed order and Creator.createFromParcel reads them back in that same order. Adding,
 * removing or reordering a field therefore means editing both in step. Each nullable non-string
 * value is preceded by an int flag: 0 means null and 1 means the value follows.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ReloadPaymentDTO(
    val amount:Int? = 0,
    val cardId: String? = "",
    val paymentTokenType: String? = null,
    val paymentToken: String? = null,
    val paymentAddress: AddressDTO? = null,
    val paymentMethodId: String? = null,
    val paymentType: String? = null,
    val fullName: String? = null,
    val accountNumber: String? = null,
    val cvn: String? = null,
    val expirationMonth: Int? = 0,
    val expirationYear: Int? = 0,
    val acceptTerms: Boolean? = true,
    val scheme:String? = null,
    val redirectUrl:String?=null,
    val currency: String? = null,
    val risk: AccertifyRiskDTO? = null,
    val challenge:ChallengeUrlDTO? = null,
    val deviceData: DeviceDataSessionIdDTO? = null
): Parcelable {
    /**
     * Fields not passed here keep the primary defaults, so cardId is "", both expiration fields
     * are 0 and acceptTerms is true.
     */
    constructor(amountValue :Int?, paymentMethodIdValue :String?,currency:String?,challenge: ChallengeUrlDTO? = null) : this(
        amount = amountValue, paymentMethodId = paymentMethodIdValue, currency = currency,challenge = challenge
    )



    /**
     * Returns a new instance with only challenge replaced and leaves the receiver unchanged.
     */
    fun fillChallenge(challenge: ChallengeUrlDTO): ReloadPaymentDTO {
        return copy(challenge = challenge)
    }

    /**
     * Strings are written directly because writeString accepts null, while ints, booleans and
     * nested objects need the presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, amount 500 writes 1 then 500, and a null amount writes only 0, so the
        // reader consumes one or two ints.
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(amount)
        }
        parcel.writeString(cardId)
        parcel.writeString(paymentTokenType)
        parcel.writeString(paymentToken)
        if (paymentAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its own fields after the flag, so its layout becomes part
            // of this record's stream.
            paymentAddress.writeToParcel(parcel, flags)
        }
        parcel.writeString(paymentMethodId)
        parcel.writeString(paymentType)
        parcel.writeString(fullName)
        parcel.writeString(accountNumber)
        parcel.writeString(cvn)
        if (expirationMonth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expirationMonth)
        }
        if (expirationYear == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expirationYear)
        }
        // A Boolean takes two ints: true writes 1,1, false writes 1,0 and null writes 0.
        if (acceptTerms == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (acceptTerms) 1 else 0)
        }
        parcel.writeString(scheme)
        parcel.writeString(redirectUrl)
        parcel.writeString(currency)
        if (risk == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            risk.writeToParcel(parcel, flags)
        }
        if (challenge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            challenge.writeToParcel(parcel, flags)
        }

        if (deviceData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deviceData.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReloadPaymentDTO> = Creator()
    }

    class Creator : Parcelable.Creator<ReloadPaymentDTO> {
        override fun createFromParcel(parcel: Parcel): ReloadPaymentDTO {
            // The arguments are positional and must follow the primary constructor order. Each
            // flag is read first, and the value is read only when the flag is nonzero.
            return ReloadPaymentDTO(
                if (parcel.readInt() == 0) null else parcel.readInt(),

                parcel.readString(),

                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<AddressDTO>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else AccertifyRiskDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<ChallengeUrlDTO>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<DeviceDataSessionIdDTO>().createFromParcel(parcel)
            )
        }

        /**
         * The slots are null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<ReloadPaymentDTO?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 declares that the parcel carries no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


}
