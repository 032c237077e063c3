/*
 * Restricts a menu query to the entity whose id equals menuId and caps the result at one row.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.MenuEntity

internal class ProductDetailsFilter(private val menuId: Long) : (RealmFilter<MenuEntity>) -> Unit {
    override fun invoke(where: RealmFilter<MenuEntity>) {
        where.equalTo(MenuEntity::id.name, menuId)
        where.limit(1)
    }
}
