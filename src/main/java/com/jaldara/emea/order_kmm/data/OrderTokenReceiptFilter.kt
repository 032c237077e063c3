/*
 * Receipt query filter that matches the given order token and caps the query at one result, so a
 * lookup yields at most one receipt.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.ReceiptEntity

internal class OrderTokenReceiptFilter(
    private val orderToken: String
) : (RealmFilter<ReceiptEntity>) -> Unit {
    override fun invoke(where: RealmFilter<ReceiptEntity>) {
        where.equalTo("orderToken", orderToken)
        where.limit(1)
    }
}
