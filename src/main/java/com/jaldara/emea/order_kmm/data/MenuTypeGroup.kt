/*
 * Adds an OR of three type values to a menu filter; SearchMenuFilter applies it through group()
 * before ANDing the search phrase.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.MenuEntity

internal object MenuTypeGroup : Function1<RealmFilter<MenuEntity>, Unit> {
    override fun invoke(group: RealmFilter<MenuEntity>) {
        group.equalTo("type", "SIZED_BEVERAGE")
        group.or()
        group.equalTo("type", "3D_BEVERAGE")
        group.or()
        group.equalTo("type", "ITEM")
    }
}
