/*
 * Receipt query filter that selects non-local receipts, newest first.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.base_kmm.utils.realm.Sort
import com.jaldara.emea.order_kmm.data.vo.ReceiptEntity

internal object ReceiptsTokensFilter : (RealmFilter<ReceiptEntity>) -> Unit {
    override fun invoke(filter: RealmFilter<ReceiptEntity>) {
        // The greater-than -1 condition keeps only receipts whose createdAt is zero or more, and
        // and() joins it to the isLocal check.
        filter.greaterThan("createdAt", -1)
        filter.and()
        filter.equalTo("isLocal", false)
        filter.sort("createdAt", Sort.DESC)
    }
}
