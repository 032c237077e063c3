/*
 * Stores a receipt's pricing totals, taxes and points as a Realm object, maps them to a
 * ReceiptPricing domain value, and lists its fields for RealmEqual.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

class ReceiptPricingEntity : RealmObject,RealmEqual<ReceiptPricingEntity> {
    var discountAmount = 0.0
    var subTotalAmount = 0.0
    var totalAmount = 0.0
    var tendersId = ""
    var taxes:RealmList<ReceiptTaxesEntity> = realmListOf()
    var pointsEarned = 0.0

    /**
     * Each tax entry goes through toReceipt; tendersId is not passed on.
     */
    fun toDomain(): ReceiptPricing {
        return ReceiptPricing(
            discountAmount = discountAmount,
            subTotalAmount = subTotalAmount,
            totalAmount = totalAmount,
            taxes = taxes.map { taxes -> taxes.toReceipt() },
            pointsEarned = pointsEarned
        )
    }

    override fun compareValues(): List<Any?> =
        listOf(discountAmount, subTotalAmount, totalAmount, tendersId, taxes, pointsEarned)
}
