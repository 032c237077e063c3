/*
 * Unwraps Realm result-change notifications into their current result lists, emitting one list per
 * change.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.ReceiptEntity

import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReceiptResultsFlow(
    private val source: Flow<ResultsChange<ReceiptEntity>>
) : Flow<RealmResults<ReceiptEntity>> {

    override suspend fun collect(collector: FlowCollector<RealmResults<ReceiptEntity>>) {
        // Initial and update notifications both carry the full list, so downstream gets the whole
        // result set each time, not a diff.
        source.collect { resultChange ->
            collector.emit(resultChange.list)
        }
    }
}
