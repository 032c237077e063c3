/*
 * Converts favourites result lists into domain FavouriteProduct objects, reusing ones already
 * cached in orderDao.mappedFavourites and then replacing that cache.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity
import com.jaldara.emea.order_kmm.data.vo.FavouriteProduct
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFavouritesCollector(
    private val collector: FlowCollector<List<FavouriteProduct>>,
    private val orderDao: OrderDaoImpl
) : FlowCollector<RealmResults<FavoriteProductEntity>> {

    override suspend fun emit(value: RealmResults<FavoriteProductEntity>) {
        // Mapping all results into the objects, return single objects from mapped Favourites value
        val result = value
            .map { favourite ->
                orderDao.mappedFavourites.value.firstOrNull { favouriteProduct ->
                    favourite.id == favouriteProduct.favouriteId.value
                } ?: favourite.toDomain(ReceiptProductEntityFetcher(orderDao))
            }
            .filter { it.product != null }

        // The cache is replaced rather than merged, and it is written before the emit.
        orderDao.mappedFavourites.value = result
        collector.emit(result)
    }
}
