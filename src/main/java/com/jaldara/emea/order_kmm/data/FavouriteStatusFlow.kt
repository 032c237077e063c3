/*
 * A cold Flow of presence flags: each collect subscribes to the upstream result changes and maps
 * them through a status collector.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity

import io.realm.kotlin.notifications.ResultsChange

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavouriteStatusFlow(
    private val upstream: Flow<ResultsChange<FavoriteProductEntity>>

) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FavouriteStatusCollector(collector))
    }
}
