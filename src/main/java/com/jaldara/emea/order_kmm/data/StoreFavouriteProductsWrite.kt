/*
 * Replaces all stored favourite products in one write transaction: every existing
 * FavoriteProductEntity is deleted, then each entry of the given list is copied in.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.where
import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.types.RealmList

internal class StoreFavouriteProductsWrite(
    private val products: RealmList<FavoriteProductEntity>
) : (MutableRealm) -> Unit {
    override operator fun invoke(write: MutableRealm) {
        write.delete(write.where<FavoriteProductEntity>())
        products.forEach { write.copyToRealm(it) }
    }
}
