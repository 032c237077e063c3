/*
 * Configures a Realm filter for menus of the given MenuType whose root value is greater than -1,
 * sorted ascending by root; and() joins the two conditions.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.base_kmm.utils.realm.Sort
import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import com.jaldara.emea.order_kmm.data.vo.MenuType

internal class MenuTypeFilter(private val menuType: MenuType) : (RealmFilter<MenuEntity>) -> Unit {
    override fun invoke(where: RealmFilter<MenuEntity>) {
        with(where) {
            equalTo(MenuEntity::menuType.name, menuType.name)
            and()
            greaterThan(MenuEntity::root.name, -1)
            sort(MenuEntity::root.name, Sort.ASC)
        }
    }
}
