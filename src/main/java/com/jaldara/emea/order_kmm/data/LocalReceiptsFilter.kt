/*
 * Builds a receipt query condition that matches only entities whose orderToken is one of the given
 * tokens and whose isLocal flag is true.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.ReceiptEntity

internal class LocalReceiptsFilter(private val tokens: List<String>) :
    (RealmFilter<ReceiptEntity>) -> Unit {
    override operator fun invoke(filter: RealmFilter<ReceiptEntity>) {
        filter.inList("orderToken", tokens)
        filter.and()
        filter.equalTo("isLocal", true)
    }
}
