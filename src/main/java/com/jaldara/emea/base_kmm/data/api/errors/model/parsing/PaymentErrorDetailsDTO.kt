/*
 * Parcelable holder for an optional payment string that defaults to null.
 */
package com.jaldara.emea.base_kmm.data.api.errors.model.parsing

import com.jaldara.emea.base_kmm.common.consts.TransactionDetailsStatus
import com.jaldara.emea.base_kmm.common.consts.TransactionDetailsType
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorDetails
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class PaymentErrorDetailsDTO (
    val type: String? = null,
    val status: String? = null,
    val timestamp: String? = null,
    val amount: String? = null,
    val currency: String? = null,
    val reference: String? = null,
    val externalReference: String? = null,
    val storeNumber: Int? = null
) {
    fun toPaymentErrorDetails(): StarbucksErrorDetails.PaymentErrorDetails {
        return StarbucksErrorDetails.PaymentErrorDetails(
            type = TransactionDetailsType.fromValue(type),
            status = TransactionDetailsStatus.fromValue(status),
            timestamp = timestamp?.let { Instant.parse(it).toEpochMilliseconds() },
            amount = amount?.toDouble(),
            currency = currency,
            reference = reference,
            externalReference = externalReference,
            storeNumber = storeNumber
        )
    }
}
