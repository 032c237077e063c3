/*
 * Turns a Realm stream of favourite-product changes into a stream of result lists.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FavouritesFlow(private val flow: Flow<ResultsChange<FavoriteProductEntity>>) :
    Flow<RealmResults<FavoriteProductEntity>> {
    override suspend fun collect(collector: FlowCollector<RealmResults<FavoriteProductEntity>>) {
        // Each upstream change passes through FavouritesFlowCollector before it reaches the
        // downstream collector, and this call suspends for as long as the upstream flow keeps
        // emitting.
        flow.collect(FavouritesFlowCollector(collector))
    }
}
