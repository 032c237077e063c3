/*
 * Realm query filter that keeps only menus whose menuType field equals PROMO.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.MenuEntity

internal object FeaturedMenuFilter : (RealmFilter<MenuEntity>) -> Unit {
    override fun invoke(realmFilter: RealmFilter<MenuEntity>) {
        // A stateless singleton, so one instance serves every query.
        realmFilter.equalTo("menuType", "PROMO")
    }
}
