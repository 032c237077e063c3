package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.realm.RealmEqual

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList

/**
 * Embedded Realm object with no primary key, holding one language's texts for a product. Realm's
 * compiler plugin makes each property read and write the native object once it is managed.
 */
class ProductTranslationEntity : EmbeddedRealmObject, RealmEqual<ProductTranslationEntity> {
    var language: String = ""
    var name: String = ""
    var diacriticName: String = ""
    var description: String = ""
    var allergens: RealmList<String> = realmListOf()

    /**
     * Lists the five stored properties in schema order for RealmEqual. A property added to the
     * schema but not here would not take part in the comparison.
     */
    override fun compareValues(): List<Any> {
        return listOf(
                this.language,
                this.name,
                this.diacriticName,
                this.description,
                this.allergens
        )
    }

    /**
     * Maps a subset of the stored properties. On a managed object each access reads from the
     * realm, and allergens is passed as the list the getter returns.
     */
    fun toDomain() = ProductTranslationDTO(
            language = language,
            name = name,
            description = description,
            allergens = allergens
    )
}
