/*
 * Holds a payment's type, status, references and store number and name as a value that can be
 * parcelled and serialized, and copies all six fields into a new PaymentDetailsEntity.
 */
package com.jaldara.emea.history_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import com.jaldara.emea.base_kmm.common.consts.TransactionDetailsStatus
import com.jaldara.emea.base_kmm.common.consts.TransactionDetailsType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PaymentDetails(
    val type: TransactionDetailsType = TransactionDetailsType.UNKNOWN,
    val status: TransactionDetailsStatus = TransactionDetailsStatus.UNKNOWN,
    val reference: String? = "",
    val externalReference: String? = "",
    val storeNumber: Int? = 0,
    var storeName: String? = null
) : Parcelable {
    fun toEmbeddedEntity(): PaymentDetailsEntity =
        PaymentDetailsEntity().apply {
            // Both enums are written as their constant names, so renaming a TransactionDetailsType
            // or TransactionDetailsStatus constant changes the text stored in the entity; nullable
            // fields pass null through unchanged.
            type = this@PaymentDetails.type.name
            status = this@PaymentDetails.status.name
            reference = this@PaymentDetails.reference
            externalReference = this@PaymentDetails.externalReference
            storeNumber = this@PaymentDetails.storeNumber
            storeName = this@PaymentDetails.storeName
        }
}
