/*
 * Streams the matching favourite as a domain model: each collect subscribes upstream and, for each
 * change, maps the first entity or emits null.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity
import com.jaldara.emea.order_kmm.data.vo.FavouriteProduct

import io.realm.kotlin.notifications.ResultsChange

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavouriteStreamFlow(
    private val upstream: Flow<ResultsChange<FavoriteProductEntity>>,
    private val dao: OrderDaoImpl,
) : Flow<FavouriteProduct?> {
    override suspend fun collect(collector: FlowCollector<FavouriteProduct?>) {
        upstream
            .collect(FavouriteStreamCollector(collector, dao))
    }
}
