/*
 * Builds the menu search as (type in MenuTypeGroup) AND (phrase in SearchPhraseGroup), each group
 * keeping its OR chain apart from the AND.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.MenuEntity

internal class SearchMenuFilter(
    private val searchPhrase: String
) : Function1<RealmFilter<MenuEntity>, Unit> {
    override fun invoke(filter: RealmFilter<MenuEntity>) {
        filter.group(MenuTypeGroup)
        filter.and()
        filter.group(SearchPhraseGroup(searchPhrase))
    }
}
