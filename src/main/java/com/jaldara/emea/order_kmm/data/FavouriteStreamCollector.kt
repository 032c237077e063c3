package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity
import com.jaldara.emea.order_kmm.data.vo.FavouriteProduct

import io.realm.kotlin.notifications.ResultsChange

import kotlinx.coroutines.flow.FlowCollector

// Maps the first matching entity to its domain model, or null when there is none.
class FavouriteStreamCollector(
    private val downstream: FlowCollector<FavouriteProduct?>,
    private val dao: OrderDaoImpl
) : FlowCollector<ResultsChange<FavoriteProductEntity>> {

    override suspend fun emit(value: ResultsChange<FavoriteProductEntity>) {
        // An empty result emits null instead of skipping, so downstream sees deletions. Each
        // change builds a new entity ref.
        downstream.emit(value.list.firstOrNull()?.toDomain(FavouriteStreamEntityRef(dao)))
    }
}
