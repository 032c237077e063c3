package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity
import io.realm.kotlin.MutableRealm

/**
 * Stores a new favourite and returns the copy saved by Realm, not the passed entity.
 */
internal class StoreFavouriteProduct(private val entity: FavoriteProductEntity) : Function1<MutableRealm, FavoriteProductEntity> {
    override fun invoke(write: MutableRealm): FavoriteProductEntity {
        // With no update policy given, this throws if an object with the same primary key already
        // exists.
        return write.copyToRealm(entity)
    }
}
