/*
 * Realm-persisted receipt tax entry whose amount and rate name may each be null.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.types.RealmObject

class ReceiptTaxesEntity() : RealmObject, RealmEqual<ReceiptTaxesEntity> {
    var amount: Double? = null
    var localTaxRateName: String? = null

    /**
     * Values passed to RealmEqual for comparison, with amount first and rate name second.
     */
    override fun compareValues(): List<Any?> = listOf(amount, localTaxRateName)
}
