package com.jaldara.emea.base_kmm.data.vo

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class PaymentMethodDTO (
    val nickname : String? = null,
    val paymentType : String? = null,
    val fullName : String? = null,
    val accountNumber : String? = null,
    val cvn : String? = null,
    val billingAddressId : String? = null,
    val bankName : String? = null,
    val paymentMethodId : String? = null,
    val cardLast4Digits : String? = null,
    val currencyCode : String? = null,
    val isDefault : Boolean? = false,
    val expirationMonth : Int? = 0,
    val expirationYear : Int? = 0,
    val isTemporary : Boolean? = false,
    val routingNumber : String? = null,
    val risk : AccertifyRiskDTO? = null,
    val session : SessionDTO? = null,
    val currency : String? = null,
    val billingAddress : AddressDTO? = null,
    val paymentProviderType : String? = null,
    val challenge : ChallengeUrlDTO? = null,
    val hostedPayment : HostedPaymentUrl? = null
) : Parcelable {

    /**
     * Returns a copy with these ten fields replaced, with null wherever null is passed, while ids,
     * billing data, risk, session and the other fields keep their values. lastFour goes into
     * cardLast4Digits, and currency sets currency, not currencyCode.
     */
    fun fillData(
        paymentType: String?,
        nickname: String?,
        isDefault: Boolean?,
        accountNumber: String?,
        cvn: String?,
        expirationMonth: Int?,
        expirationYear: Int?,
        fullName: String?,
        currency: String?,
        lastFour: String?
    ): PaymentMethodDTO {
        return copy(
            nickname = nickname,
            paymentType = paymentType,
            fullName = fullName,
            accountNumber = accountNumber,
            cvn = cvn,
            cardLast4Digits = lastFour,
            isDefault = isDefault,
            expirationMonth = expirationMonth,
            expirationYear = expirationYear,
            currency = currency
        )
    }

    /**
     * Returns a copy with account number, CVN and both expiry parts set to null, keeping
     * cardLast4Digits and everything else. Because the expiry ints become null, a later parcel
     * write records them as absent rather than as 0.
     */
    fun removeSensitiveData(): PaymentMethodDTO {
        return copy(
            accountNumber = null,
            cvn = null,
            expirationMonth = null,
            expirationYear = null
        )
    }

    /**
     * Arguments are positional, so their order must match the PaymentMethod constructor. Null
     * strings become empty strings and null expiry parts become 0, so a copy from
     * removeSensitiveData maps to expiry 0/0, and a missing billingAddress gives four empty
     * address strings.
     */
    fun toDomainModel(): PaymentMethod {
        return PaymentMethod(
            paymentMethodId?:"",
            nickname?:"",
            fullName?:"",
            paymentType?:"",
            cardLast4Digits?:"",
            billingAddressId?:"",
            expirationMonth?:0,
            expirationYear?:0,
            billingAddress?.address1?:"",
            billingAddress?.address2?:"",
            billingAddress?.city?:"",
            billingAddress?.postalCode?:""
        )
    }

    // Each nullable non-string value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(nickname)
        out.writeString(paymentType)
        out.writeString(fullName)
        out.writeString(accountNumber)
        out.writeString(cvn)
        out.writeString(billingAddressId)
        out.writeString(bankName)
        out.writeString(paymentMethodId)
        out.writeString(cardLast4Digits)
        out.writeString(currencyCode)
        // Booleans follow their presence flag as 1 or 0, so false is written as the pair 1, 0
        // while null is the single int 0.
        if (isDefault == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isDefault) 1 else 0)
        }
        if (expirationMonth == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(expirationMonth)
        }
        if (expirationYear == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(expirationYear)
        }
        if (isTemporary == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isTemporary) 1 else 0)
        }
        // Strings carry no presence flag because writeString records null itself.
        out.writeString(routingNumber)
        if (risk == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested object writes its own fields straight after the flag, and
            // createFromParcel must read them back with the matching creator at this same
            // position.
            risk.writeToParcel(out, flags)
        }
        if (session == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            session.writeToParcel(out, flags)
        }
        out.writeString(currency)
        if (billingAddress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            billingAddress.writeToParcel(out, flags)
        }
        out.writeString(paymentProviderType)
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
    }

    /**
     * Nothing written here is a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PaymentMethodDTO> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodDTO {
            // Reads in exactly the order writeToParcel wrote. Named arguments are evaluated in
            // source order, so in each conditional the flag is read before the value; moving an
            // argument or a write shifts every later read.
            return PaymentMethodDTO(
                nickname = parcel.readString(),
                paymentType = parcel.readString(),
                fullName = parcel.readString(),
                accountNumber = parcel.readString(),
                cvn = parcel.readString(),
                billingAddressId = parcel.readString(),
                bankName = parcel.readString(),
                paymentMethodId = parcel.readString(),
                cardLast4Digits = parcel.readString(),
                currencyCode = parcel.readString(),
                isDefault = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                expirationMonth = if (parcel.readInt() == 0) null else parcel.readInt(),
                expirationYear = if (parcel.readInt() == 0) null else parcel.readInt(),
                isTemporary = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                routingNumber = parcel.readString(),
                risk = if (parcel.readInt() == 0) null else AccertifyRiskDTO.CREATOR.createFromParcel(parcel),
                session = if (parcel.readInt() == 0) null else SessionDTO.CREATOR.createFromParcel(parcel),
                currency = parcel.readString(),
                billingAddress = if (parcel.readInt() == 0) null else parcelableCreator<AddressDTO>().createFromParcel(parcel),
                paymentProviderType = parcel.readString(),
                challenge = if (parcel.readInt() == 0) null else parcelableCreator<ChallengeUrlDTO>().createFromParcel(parcel),
                hostedPayment = if (parcel.readInt() == 0) null else parcelableCreator<HostedPaymentUrl>().createFromParcel(parcel)
            )
        }

        /**
         * Gives the framework an array of nulls of the requested size to fill.
         */
        override fun newArray(size: Int): Array<PaymentMethodDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethodDTO> = PaymentMethodDTO.Creator()
    }
}
