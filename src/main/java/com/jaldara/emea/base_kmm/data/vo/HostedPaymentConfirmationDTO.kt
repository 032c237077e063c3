/*
 * Bundles hosted payment details with optional session, risk and billing address data that
 * kotlinx.serialization can encode and that Android can pass in a Parcel. writeToParcel and
 * CREATOR share one hand-written layout of four nullable fields in fixed order, so they must
 * change together.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class HostedPaymentConfirmationDTO(
    val hostedPayment: HostedPaymentDetailsDTO?,
    // Not part of the serialized form; only carried through parcels
    @Transient
    val intent: SessionDTO? = null,
    val risk: AccertifyRiskDTO? = null,
    val billingAddress: BillingAddressDTO? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HostedPaymentConfirmationDTO> {
            // Named arguments are evaluated in the order written, so the reads follow the write
            // order hostedPayment, intent, risk, billingAddress. For markers 1, 0, 0, 1 it reads a
            // details object, sets the next two fields to null, then reads an address.
            override fun createFromParcel(parcel: Parcel): HostedPaymentConfirmationDTO {
                return with(parcel) {
                    HostedPaymentConfirmationDTO(
                        hostedPayment = if (readInt() == 0) null else HostedPaymentDetailsDTO.CREATOR.createFromParcel(
                            parcel
                        ),
                        intent = if (readInt() == 0) null else SessionDTO.CREATOR.createFromParcel(
                            parcel
                        ),
                        risk = if (readInt() == 0) null else AccertifyRiskDTO.CREATOR.createFromParcel(
                            parcel
                        ),
                        billingAddress = if (readInt() == 0) null else parcelableCreator<BillingAddressDTO>().createFromParcel(
                            parcel
                        )
                    )
                }
            }

            override fun newArray(size: Int): Array<HostedPaymentConfirmationDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero means no file descriptors are flattened into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // Each field is preceded by an int marker: 0 for null, or 1 followed by the nested
            // object's own data. The creator reads this marker to decide whether to call the
            // nested creator.
            if (hostedPayment == null) {
                writeInt(0)
            } else {
                writeInt(1)
                hostedPayment.writeToParcel(this, flags)
            }
            // The session is written here even though serialization skips it, so it survives a
            // parcel round trip but comes back null from decoding.
            if (intent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                intent.writeToParcel(this, flags)
            }
            if (risk == null) {
                writeInt(0)
            } else {
                writeInt(1)
                risk.writeToParcel(this, flags)
            }
            if (billingAddress == null) {
                writeInt(0)
            } else {
                writeInt(1)
                billingAddress.writeToParcel(this, flags)
            }
        }
    }
}
