/*
 * Downstream half of FavouritesFlow: forwards each favourites change as its current result list.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.FlowCollector

internal class FavouritesFlowCollector(private val collector: FlowCollector<RealmResults<FavoriteProductEntity>>) :
    FlowCollector<ResultsChange<FavoriteProductEntity>> {
    override suspend fun emit(value: ResultsChange<FavoriteProductEntity>) {
        // Only the list is passed on, so the change details are dropped; an empty result set is
        // emitted as an empty list.
        collector.emit(value.list)
    }
}
