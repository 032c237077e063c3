/*
 * Write block that deletes the first favourite matching RemoveFavouriteFilter (same productId and
 * customisations) and reports its id through ObjectRef.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.where
import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity
import io.realm.kotlin.MutableRealm

internal class RemoveFavouriteProduct(
    private val id: ObjectRef<String>,
    private val product: FavoriteProductEntity
) : Function1<MutableRealm, Unit> {
    override fun invoke(write: MutableRealm) {
        write
            .where(FavoriteProductEntity::class, RemoveFavouriteFilter(product))
            .find()
            .firstOrNull()
            .let { removedProduct ->
                id.element = removedProduct?.id
                if (removedProduct != null) write.delete(removedProduct)
            }
    }
}
