/*
 * Write block that stores the given product ids as one SearchedProduct stamped with the current
 * time in epoch milliseconds.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.SearchedProduct
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.toRealmList
import kotlinx.datetime.Clock

internal class SaveSearchedProduct(
    private val ids: List<String>
) : Function1<MutableRealm, Unit> {
    override fun invoke(write: MutableRealm) {
        // If SearchedProduct has a primary key, UpdatePolicy.ALL updates an existing row rather
        // than failing.
        write.copyToRealm(SearchedProduct().apply {
            productId = ids.toRealmList()
            updateTime = Clock.System.now().toEpochMilliseconds()
        }, UpdatePolicy.ALL)
    }
}
