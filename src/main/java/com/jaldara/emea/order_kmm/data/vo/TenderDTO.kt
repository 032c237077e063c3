/*
 * Describes one payment tender that is both kotlinx-serializable and hand-written Parcelable for
 * Android. writeToParcel writes the nine fields in constructor order, and Creator.createFromParcel
 * reads them back in exactly that order, so the two must change together. Nested payment objects
 * travel as Parcelables and may be null.
 */
package com.jaldara.emea.order_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import com.jaldara.emea.base_kmm.data.vo.AccertifyRiskDTO
import com.jaldara.emea.base_kmm.data.vo.BillingAddressDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeUrlDTO
import com.jaldara.emea.base_kmm.data.vo.HostedPaymentUrl
import kotlinx.serialization.Serializable

@Serializable
data class TenderDTO(
    val id: String? = null,
    val amountToCharge: String,
    val type: String,
    val tokenType: String? = null,
    val token: String? = null,
    val challenge: ChallengeUrlDTO?,
    val hostedPayment: HostedPaymentUrl? = null,
    val billingAddress: BillingAddressDTO? = null,
    val risk: AccertifyRiskDTO? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(amountToCharge)
        parcel.writeString(type)
        parcel.writeString(tokenType)
        parcel.writeString(token)
        parcel.writeParcelable(challenge, flags)
        parcel.writeParcelable(hostedPayment, flags)
        parcel.writeParcelable(billingAddress, flags)
        parcel.writeParcelable(risk, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TenderDTO> = Creator()
    }

    class Creator : Parcelable.Creator<TenderDTO> {
        override fun createFromParcel(parcel: Parcel): TenderDTO {
            // The positional arguments mirror writeToParcel. amountToCharge and type are non-null,
            // so !! throws a NullPointerException if the parcel holds null in those slots.
            return TenderDTO(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(TenderDTO::class.java.classLoader),
                parcel.readParcelable(TenderDTO::class.java.classLoader),
                parcel.readParcelable(TenderDTO::class.java.classLoader),
                parcel.readParcelable(TenderDTO::class.java.classLoader),
            )
        }

        /**
         * Returns an array of nulls of the requested length, which Android uses when unparceling
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<TenderDTO?> {
            return arrayOfNulls(size)
        }
    }
}
