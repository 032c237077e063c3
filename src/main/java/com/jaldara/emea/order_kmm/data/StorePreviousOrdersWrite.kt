/*
 * Acts as a Realm write-transaction body: as a (MutableRealm) -> Unit it can be passed straight to
 * a write call. It first deletes local receipts that a received receipt replaces, then copies
 * every given receipt into the realm.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.where
import com.jaldara.emea.order_kmm.data.vo.ReceiptEntity
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

internal class StorePreviousOrdersWrite(
    private val receipts: List<ReceiptEntity>
): (MutableRealm) -> Unit {
    override fun invoke(write: MutableRealm) {
        // Local receipts sharing an order token with a received receipt are removed before storing
        receipts
            .filter { receipt -> !receipt.isLocal }
            .mapNotNull(ReceiptEntity::orderToken).takeIf(List<String>::isNotEmpty)
            ?.let { orderTokens ->
                write.delete(write.where(ReceiptEntity::class) {
                    // $0 binds orderTokens, and takeIf skips the delete entirely when no non-local
                    // receipt carries a token; for example, a received receipt with token "t1"
                    // removes a stored local receipt with token "t1".
                    query("isLocal == true AND orderToken IN \$0", orderTokens)
                })
            }
        receipts.map { receipt ->
            runCatching {
                // UpdatePolicy.ALL overwrites any stored object with the same primary key, and
                // runCatching lets the remaining receipts still be copied when one fails.
                write.copyToRealm(receipt, UpdatePolicy.ALL)
            }
        }
    }
}
