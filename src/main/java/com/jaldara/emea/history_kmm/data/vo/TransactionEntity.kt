/*
 * Stores one transaction as a Realm object with nullable fields and maps it to the Transaction
 * domain model, passing each field across unchanged.
 */
package com.jaldara.emea.history_kmm.data.vo

import io.realm.kotlin.types.RealmObject

class TransactionEntity : RealmObject {
    var amount: Double? = 0.0
    var transactionType: String? = ""
    var storeType: String? = ""
    var description: String? = ""
    var storeName: String? = ""

    /**
     * Null fields stay null in the result, since no fallback values are substituted during the
     * mapping.
     */
    fun toDomainModel(): Transaction {
        return Transaction(
            amount = this.amount,
            transactionType = this.transactionType,
            storeType = this.storeType,
            description = this.description,
            storeName = this.storeName
        )
    }
}
