/*
 * Serializable transaction record whose fields are nullable and default to zero or empty strings
 * when missing from the input; toEntity maps it into a TransactionEntity.
 */
package com.jaldara.emea.history_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
class Transaction (
    val amount: Double? = 0.0,
    val transactionType: String? = "",
    val storeType: String? = "",
    val description: String? = "",
    val storeName: String? = ""


) {


    fun toEntity(): TransactionEntity {
        // Inside apply, plain names refer to the new entity, so this@Transaction reads this
        // record's values.
        return TransactionEntity().apply {
            amount = this@Transaction.amount
            transactionType = this@Transaction.transactionType
            storeType = this@Transaction.storeType
            description = this@Transaction.description
            storeName = this@Transaction.storeName



        }

    }

}
