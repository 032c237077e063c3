/*
 * Maps each emitted batch of Realm receipt entities to domain receipts, emitting one list for
 * every upstream emission.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.Receipt
import com.jaldara.emea.order_kmm.data.vo.ReceiptEntity

import io.realm.kotlin.query.RealmResults

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReceiptListFlow(
    private val source: Flow<RealmResults<ReceiptEntity>>,
    private val orderDao: OrderDaoImpl
) : Flow<List<Receipt>> {

    override suspend fun collect(collector: FlowCollector<List<Receipt>>) {
        source.collect { receiptEntities ->
            collector.emit(
                receiptEntities.map { entity ->
                    entity.toDomain(orderDao::getProductEntityByProductId)
                }
            )
        }
    }
}
