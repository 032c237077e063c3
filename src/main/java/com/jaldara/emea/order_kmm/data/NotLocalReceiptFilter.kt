/*
 * Receipt query filter that keeps only receipts whose isLocal field is false.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.ReceiptEntity

internal object NotLocalReceiptFilter : (RealmFilter<ReceiptEntity>) -> Unit {
    override fun invoke(where: RealmFilter<ReceiptEntity>) {
        where.equalTo("isLocal", false)
    }
}
