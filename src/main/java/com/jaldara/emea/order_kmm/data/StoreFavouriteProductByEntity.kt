package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity

/**
 * Stores one favourite in its own write transaction, with defaults trimmed against the stored
 * product.
 */
internal class StoreFavouriteProductByEntity(
    private val product: FavoriteProductEntity,
    private val dao: OrderDaoImpl
) {

    suspend operator fun invoke() {
        // Trimming suspends, so it runs before the write transaction
        val entity = product.trimDefaults(dao::getProductEntityByProductId)
        dao.realm.write {
            copyToRealm(entity)
        }
    }
}
