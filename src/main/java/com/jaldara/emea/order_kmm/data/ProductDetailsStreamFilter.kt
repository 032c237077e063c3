/*
 * Applies the same setup as ProductDetailsFilter: match menu entities by id and limit the result
 * to a single row.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.MenuEntity

internal class ProductDetailsStreamFilter(private val menuId: Long) : (RealmFilter<MenuEntity>) -> Unit {
    override fun invoke(where: RealmFilter<MenuEntity>) {
        where.equalTo(MenuEntity::id.name, menuId)
        where.limit(1)
    }
}
