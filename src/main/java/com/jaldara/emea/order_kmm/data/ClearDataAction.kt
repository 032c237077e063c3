/*
 * Clears favorites, receipts and order preferences in one Realm write transaction.
 */
package com.jaldara.emea.order_kmm.data

internal class ClearDataAction(
        private val dao: OrderDaoImpl
) {

    suspend fun clearAll() = dao.realm.write(ClearDataWriteBlock)

}
