/*
 * Last stage of the favourites chain: maps each result list from an upstream flow, such as
 * FavouritesFlow, into domain favourites.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity
import com.jaldara.emea.order_kmm.data.vo.FavouriteProduct
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFavouritesFlow(
    private val flow: Flow<RealmResults<FavoriteProductEntity>>,
    private val orderDao: OrderDaoImpl,
) : Flow<List<FavouriteProduct>> {
    override suspend fun collect(collector: FlowCollector<List<FavouriteProduct>>) {
        // Each collect call creates a new collector, but all of them read and replace the same
        // orderDao.mappedFavourites value.
        flow.collect(MappedFavouritesCollector(collector, orderDao))
    }
}
