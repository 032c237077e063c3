/*
 * Receipt query filter that selects recently created receipts, newest first.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.base_kmm.utils.realm.Sort
import com.jaldara.emea.order_kmm.data.vo.ReceiptEntity

import kotlinx.datetime.Clock

internal object RecentReceiptsFilter : (RealmFilter<ReceiptEntity>) -> Unit {
    override fun invoke(filter: RealmFilter<ReceiptEntity>) {
        // The cutoff is computed from the current clock on every invoke, so a reused filter
        // measures from call time. For example, a now of 8,000,000,000 ms gives a cutoff of
        // 224,000,000 ms.
        filter.greaterThan(
            "createdAt",
            // 90 days in milliseconds
            Clock.System.now().toEpochMilliseconds() - 7_776_000_000L
        )
        filter.sort("createdAt", Sort.DESC)
    }
}
