/*
 * Loads one favourite by id from the DAO's realm, or null when none matches.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.errors.RealmDebugOnlyException
import com.jaldara.emea.base_kmm.utils.realm.where
import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity

internal class FavouriteProductQuery(private val id: String, private val dao: OrderDaoImpl) {
    suspend operator fun invoke(): FavoriteProductEntity? {
        return try {
            dao.realm.where(FavoriteProductEntity::class, FavoriteIdFilter(id)).first().find()
        } catch (t: Throwable) {
            // Rethrows any failure with the original message and stack trace folded into the text,
            // not attached as the cause.
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + t.message + "\n" + t.stackTraceToString())
        }
    }
}
