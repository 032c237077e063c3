/*
 * Persists a payment's details as a Realm object and maps them to the PaymentDetails domain model,
 * turning the stored type and status strings into enum values.
 */
package com.jaldara.emea.history_kmm.data.vo

import com.jaldara.emea.base_kmm.common.consts.TransactionDetailsStatus
import com.jaldara.emea.base_kmm.common.consts.TransactionDetailsType
import io.realm.kotlin.types.RealmObject

class PaymentDetailsEntity: RealmObject {
    var type: String? = ""
    var status: String? = ""
    var reference: String? = ""
    var externalReference: String? = ""
    var storeNumber: Int? = 0
    var storeName: String? = ""

    /**
     * Copies reference and store fields unchanged, nulls included; the result for a null or
     * unknown type or status string depends on each fromValue.
     */
    fun toDomainModel() = PaymentDetails(
        type = TransactionDetailsType.fromValue(type),
        status = TransactionDetailsStatus.fromValue(status),
        reference = reference,
        externalReference = externalReference,
        storeNumber = storeNumber,
        storeName = storeName
    )
}
