/*
 * Stores a favourite locally and, unless onlyLocal is set, posts it to the server and swaps the
 * local entity for the server's copy; StoreFavouriteProduct is the write block inserting one
 * entity.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity
import io.realm.kotlin.MutableRealm
import com.jaldara.emea.order_kmm.data.vo.PostFavouriteProductDTO

internal class StoreFavouriteProduct(private val entity: FavoriteProductEntity) : Function1<MutableRealm, FavoriteProductEntity> {
    override fun invoke(write: MutableRealm): FavoriteProductEntity {
        // copyToRealm returns the managed copy, not the entity passed in.
        return write.copyToRealm(entity)
    }
}

internal suspend fun OrderRepositoryImpl.storeFavouriteProductAndSync(
    newFavouriteProduct: PostFavouriteProductDTO,
    onlyLocal: Boolean
) {
    val favouriteProductEntity = newFavouriteProduct.item.toEntity()

    orderDao.storeFavouriteProductByEntity(favouriteProductEntity)

    // With onlyLocal the favourite stays local-only and no request is made.
    if (onlyLocal) return

    val product = mopApiService.postFavoriteProduct(newFavouriteProduct)

    // The server copy replaces the locally stored entity
    orderDao.storeFavouriteProduct(product)
    // Removal runs only after the server copy is stored, so a failed post leaves the local entity
    // in place.
    orderDao.removeFavouriteProduct(favouriteProductEntity)
}
