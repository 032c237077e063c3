/*
 * Turns each realm result change into a presence flag for the downstream collector; an empty list
 * gives false.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity

import io.realm.kotlin.notifications.ResultsChange

import kotlinx.coroutines.flow.FlowCollector

// Emits true while at least one matching favourite exists.
class FavouriteStatusCollector(val downstream: FlowCollector<Boolean>) : FlowCollector<ResultsChange<FavoriteProductEntity>>{
    override suspend fun emit(value: ResultsChange<FavoriteProductEntity>) {
        // Emits on every change, even when the flag has not changed.
        downstream.emit(value.list.isNotEmpty())
    }
}
