/*
 * OR chain matching a menu entry when the phrase occurs, ignoring case, in a name or diacriticName
 * of the entry, its translations, its sizes' products and their translations, or the beans'
 * products and their translations.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.realm.Case
import com.jaldara.emea.base_kmm.utils.realm.RealmFilter
import com.jaldara.emea.order_kmm.data.vo.MenuEntity

internal class SearchPhraseGroup(
    private val searchPhrase: String
) : Function1<RealmFilter<MenuEntity>, Unit> {
    override fun invoke(group: RealmFilter<MenuEntity>) {
        // Case.INSENSITIVE means a phrase such as "LATTE" matches a stored name such as "Caffè
        // Latte".
        group.contains("name", searchPhrase, Case.INSENSITIVE)
        group.or()
        group.contains("diacriticName", searchPhrase, Case.INSENSITIVE)
        group.or()
        group.contains("translations.name", searchPhrase, Case.INSENSITIVE)
        group.or()
        group.contains("translations.diacriticName", searchPhrase, Case.INSENSITIVE)
        group.or()
        // Paths through to-many links such as sizes match when any linked object holds the phrase,
        // as Realm queries treat collections.
        group.contains("sizes.product.name", searchPhrase, Case.INSENSITIVE)
        group.or()
        group.contains("sizes.product.diacriticName", searchPhrase, Case.INSENSITIVE)
        group.or()
        group.contains("sizes.product.translations.name", searchPhrase, Case.INSENSITIVE)
        group.or()
        group.contains("sizes.product.translations.diacriticName", searchPhrase, Case.INSENSITIVE)
        group.or()
        // Beans are reached through each size, so an entry matches on a phrase found only in a
        // bean product's name.
        group.contains("sizes.beans.product.name", searchPhrase, Case.INSENSITIVE)
        group.or()
        group.contains("sizes.beans.product.diacriticName", searchPhrase, Case.INSENSITIVE)
        group.or()
        group.contains("sizes.beans.product.translations.name", searchPhrase, Case.INSENSITIVE)
        group.or()
        group.contains("sizes.beans.product.translations.diacriticName", searchPhrase, Case.INSENSITIVE)
    }
}
