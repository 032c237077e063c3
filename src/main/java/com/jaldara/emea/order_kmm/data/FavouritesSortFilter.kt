/*
 * Shared filter that orders favourites by createdAt, largest first.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.base_kmm.utils.realm.Sort
import com.jaldara.emea.order_kmm.data.vo.FavoriteProductEntity

internal object FavouritesSortFilter : (RealmFilter<FavoriteProductEntity>) -> Unit {
    override fun invoke(where: RealmFilter<FavoriteProductEntity>) {
        where.greaterThan("createdAt", -1)
        where.sort("createdAt", Sort.DESC)
    }
}
