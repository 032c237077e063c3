/*
 * Filter function that narrows favourite queries to the entry with the given id.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity

internal class FavoriteIdFilter(private val favouriteId: String) : (RealmFilter<FavoriteProductEntity>) -> Unit {
    override fun invoke(where: RealmFilter<FavoriteProductEntity>) {
        where.equalTo("id", favouriteId)
        where.limit(1)
    }
}
