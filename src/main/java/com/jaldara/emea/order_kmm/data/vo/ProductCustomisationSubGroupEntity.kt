package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList

/**
 * A named set of customisations inside a customisation group.
 */
class ProductCustomisationSubGroupEntity : EmbeddedRealmObject, RealmEqual<ProductCustomisationSubGroupEntity> {
    var name: String = ""
    var translations: RealmList<ProductTranslationEntity> = realmListOf()
    var options: RealmList<ProductCustomisationEntity> = realmListOf()

    /** A sub-group from a GROUP row: its children resolve to customisations through getCustomisations. */
    fun fillIn(
        group: ProductDTO,
        getCustomisations: (id: Int) -> List<ProductCustomisationEntity>
    ): ProductCustomisationSubGroupEntity {
        name = group.name.orEmpty()
        translations = group.translations?.map { it.toEntity() }.orEmpty().toRealmList()
        options = group.children?.flatMap { getCustomisations(it) }.orEmpty().toRealmList()
        return this
    }

    /** A sub-group holding the one customisation, under its name. */
    fun fillIn(customisation: ProductCustomisationEntity): ProductCustomisationSubGroupEntity {
        name = customisation.name
        translations = customisation.translations
        options = realmListOf(customisation)
        return this
    }

    fun toProductsGroup(): ProductGroup = ProductGroup(
        translations.toViewData(name),
        emptyList(),
        options.map { it.toProductCustomisation() }
    )

    override fun compareValues(): List<Any?> = listOf(name, translations, options)
}
