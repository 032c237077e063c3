package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity

/**
 * Matches a favourite by productId and by exactly as many customisations as the given product has.
 */
internal class RemoveFavouriteFilter(
    private val product: FavoriteProductEntity
) : Function1<RealmFilter<FavoriteProductEntity>, Unit> {
    override fun invoke(filter: RealmFilter<FavoriteProductEntity>) {
        filter.equalTo("productId", product.productId)
        filter.and()
        filter.equalTo("customisations.@count", product.customisations.size)

        // Adds, for each customisation, a condition that one stored customisation holds both its sku and its quantity.
        product.customisations.forEach { customisation ->
            filter.and()
            filter.query("SUBQUERY(customisations, \$c, \$c.sku == $0 AND \$c.quantity == $1).@count > 0", customisation.sku, customisation.quantity)
        }
    }
}
