/*
 * Filter function that matches the favourite with the given id and caps the results at one row.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity

internal class FavouriteStreamIdFilter(private val favouriteId: String) : (RealmFilter<FavoriteProductEntity>) -> Unit {
    override fun invoke(where: RealmFilter<FavoriteProductEntity>) {
        where.equalTo("id", favouriteId)
        where.limit(1)
    }
}
