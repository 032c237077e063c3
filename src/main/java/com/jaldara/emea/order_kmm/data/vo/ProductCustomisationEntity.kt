/*
 * An embedded Realm entity filled from a ProductDTO by fillIn and read back through
 * toProductCustomisation. compareValues lists its stored fields for RealmEqual.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList

/**
 * One customisation of a product (CHOICE or COUNTING), with its options resolved by sequence
 * number.
 */
class ProductCustomisationEntity : EmbeddedRealmObject, RealmEqual<ProductCustomisationEntity> {
    var name: String = ""
    var translations: RealmList<ProductTranslationEntity> = realmListOf()
    var type: String = CustomisationCodeDTO.CHOICE.name
    var minCount: Int = 0
    var maxCount: Int = 0
    var firstAdd: Int = 0
    var defaultValue: Int = 0
    var options: RealmList<ProductCustomisationOptionEntity> = realmListOf()
    var noOption: ProductCustomisationOptionEntity? = null

    /**
     * Fills this entity from the DTO and returns it. Children that getOption cannot resolve are
     * dropped; the default is defaultChoice for CHOICE and defaultCount for COUNTING.
     */
    fun fillIn(
        customisation: ProductDTO,
        getOption: (id: Int) -> ProductCustomisationOptionEntity?
    ): ProductCustomisationEntity {
        name = customisation.name.orEmpty()
        translations = customisation.translations?.map { it.toEntity() }.orEmpty().toRealmList()
        // type must be set before defaultValue below, which reads it; a null DTO type falls back
        // to CHOICE.
        type = customisation.type ?: CustomisationCodeDTO.CHOICE.name
        minCount = customisation.minCount.orZero()
        maxCount = customisation.maxCount.orZero()
        firstAdd = customisation.firstAdd.orZero()
        // For example, type COUNTING with defaultCount 2 gives 2. Any other type, including an
        // unknown one, reads defaultChoice.
        defaultValue = (if (type == CustomisationCodeDTO.COUNTING.name) customisation.defaultCount else customisation.defaultChoice).orZero()
        options = customisation.children?.mapNotNull { getOption(it) }.orEmpty().toRealmList()
        // noOption is null both when noEntity is absent and when getOption cannot resolve it.
        noOption = customisation.noEntity?.let { getOption(it) }
        return this
    }

    /**
     * valueOf throws IllegalArgumentException when type is not a CustomisationCodeDTO name, and
     * fillIn copies any non-null DTO type as given.
     */
    fun toProductCustomisation(): ProductCustomisation = ProductCustomisation(
        customisationCode = CustomisationCodeDTO.valueOf(type),
        title = translations.toViewData(name),
        minQuantity = minCount,
        maxQuantity = maxCount,
        firstAdd = firstAdd,
        options = options.map { it.toChoiceOption() },
        defaultValue = defaultValue,
        noOption = noOption?.toChoiceOption(),
    )

    /**
     * A field added to this class takes part in compareValues only if it is also added to this
     * list.
     */
    override fun compareValues(): List<Any?> =
        listOf(name, translations, type, minCount, maxCount, firstAdd, defaultValue, options, noOption)
}
