/*
 * Fetches one product by id from Realm and maps it to the domain model; a missing entity gives
 * null, and any failure is rethrown as a RealmDebugOnlyException.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.errors.RealmDebugOnlyException
import com.jaldara.emea.base_kmm.utils.realm.where
import com.jaldara.emea.order_kmm.data.vo.Product
import com.jaldara.emea.order_kmm.data.vo.ProductEntity

internal class BaseProductLookup(
        private val dao: OrderDaoImpl,
        private val productId: String
) {

    suspend fun lookup(): Product? {
        try {
            // Only the first entity whose productId equals the given id is read, so any further
            // entities with the same id are ignored.
            val productEntity: ProductEntity? = dao.realm.where(
                    ProductEntity::class,
                    ProductByIdFilter(productId)
            ).first().find()

            return productEntity?.toDomain()
        } catch (e: Throwable) {
            // Any query failure is rethrown with its full stack trace attached
            throw RealmDebugOnlyException(
                    "VISIBLE ONLY IN TEST BUILD !!!!${e.message}\n${e.stackTraceToString()}"
            )
        }
    }

}
