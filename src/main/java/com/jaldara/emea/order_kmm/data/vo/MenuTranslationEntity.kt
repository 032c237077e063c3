/*
 * Stores one translation of a menu name in Realm: a language plus plain and diacritic name forms,
 * keyed by a generated id.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class MenuTranslationEntity: RealmObject, RealmEqual<MenuTranslationEntity> {
    @PrimaryKey
    var id: Long = MenuIdGenerator.menuTranslationId
    var language: String = ""
    var name: String = ""
    var diacriticName: String = ""

    /**
     * Leaves out id, so two translations with different ids but identical text give equal lists.
     */
    override fun compareValues(): List<Any> {
        return listOf(
            language, name, diacriticName
        )
    }
}
