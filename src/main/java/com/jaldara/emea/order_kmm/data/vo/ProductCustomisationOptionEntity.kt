/*
 * Stores one product customisation option as an embedded Realm object, filled in place from a
 * ProductDTO by fillIn and then turned into a ProductOption.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList

class ProductCustomisationOptionEntity : EmbeddedRealmObject, RealmEqual<ProductCustomisationOptionEntity> {
    var name: String = ""
    var translations: RealmList<ProductTranslationEntity> = realmListOf()
    var sku: String? = null

    fun fillIn(product: ProductDTO): ProductCustomisationOptionEntity {
        this.name = product.name ?: ""
        // A null translation list becomes an empty RealmList, and each DTO translation is
        // converted with toEntity.
        this.translations = product.translations?.map { it.toEntity() }.orEmpty().toRealmList()
        this.sku = product.sku
        return this
    }

    /**
     * A null sku becomes an empty string, and name is passed along with the translations to
     * toViewData.
     */
    fun toChoiceOption() : ProductOption = ProductOption(sku.orEmpty(), translations.toViewData(name))

    override fun compareValues(): List<Any?> {
        return listOf(name, translations, sku)
    }
}
