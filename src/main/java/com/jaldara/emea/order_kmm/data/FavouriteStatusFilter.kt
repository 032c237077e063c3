package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity

// Matches a favourite with the same product and exactly the same customisations.
internal class FavouriteStatusFilter(private val product: CustomisedProduct) : (RealmFilter<FavoriteProductEntity>) -> Unit {
    override fun invoke(where: RealmFilter<FavoriteProductEntity>) {
        where.equalTo("productId", product.id.value)
        where.and()
        where.equalTo("customisations.@count", product.productOptions.size)
        // Each option needs one customisation holding both its sku and its quantity, all joined by and.
        product.productOptions.forEach {
            where.and()
            where.query("SUBQUERY(customisations, \$c, \$c.sku == $0 AND \$c.quantity == $1).@count > 0", it.sku, it.quantity.toInt())
        }
    }
}
