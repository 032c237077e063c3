/*
 * Builds a Realm filter that matches menus with one menu type and one sequence number.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import com.jaldara.emea.order_kmm.data.vo.MenuType

internal class InnerMenuFilter(private val menuType: MenuType, private val categoryId: Long) :
    (RealmFilter<MenuEntity>) -> Unit {
    override fun invoke(realmFilter: RealmFilter<MenuEntity>) {
        // The enum's name string is compared, so stored menuType values must equal the constant
        // names exactly.
        realmFilter.equalTo("menuType", menuType.name)
        realmFilter.and()
        // categoryId is matched against the seqNumber field.
        realmFilter.equalTo("seqNumber", categoryId)
    }
}
