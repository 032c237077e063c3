/*
 * Realm write block that deletes stored ProductEntity rows whose productId matches one of the
 * given products; null means nothing was deleted.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.where
import com.jaldara.emea.order_kmm.data.vo.ProductEntity
import io.realm.kotlin.MutableRealm

internal class DeleteStaleProducts(
    private val products: List<ProductEntity>
) : Function1<MutableRealm, Unit?> {
    override fun invoke(write: MutableRealm): Unit? {
        // Dropping products without an id first keeps the !! in ProductIdFilter from throwing.
        val validProducts = products.filter { it.productId != null }
        if (validProducts.isEmpty()) return null
        val staleProducts = write.where(ProductEntity::class, ProductIdFilter(validProducts))
        write.delete(staleProducts)
        return Unit
    }
}
