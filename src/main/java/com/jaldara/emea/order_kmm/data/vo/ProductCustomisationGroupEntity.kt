/*
 * Holds a named product customisation group as an embedded Realm object, filled from a ProductDTO
 * and turned into a ProductGroup tree. fillIn copies the name, translations and child subgroups
 * found through a caller-supplied lookup, and toProductsGroup then recurses through those
 * subgroups.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.isNotNullOrBlank
import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList

class ProductCustomisationGroupEntity : EmbeddedRealmObject, RealmEqual<ProductCustomisationGroupEntity> {
    var name: String = ""

    var subGroups: RealmList<ProductCustomisationSubGroupEntity> = realmListOf()

    var translations: RealmList<ProductTranslationEntity> = realmListOf()


    /**
     * Child ids that getGroup cannot resolve are dropped, so children [1, 2] with only 2 found
     * yield one subgroup; a null name or list becomes empty.
     */
    fun fillIn(group: ProductDTO, getGroup: (id: Int) -> ProductCustomisationSubGroupEntity?): ProductCustomisationGroupEntity {
        name = group.name ?: ""
        translations = group.translations?.map { it.toEntity() }?.toRealmList() ?: realmListOf()
        subGroups = group.children?.mapNotNull { getGroup(it) }?.toRealmList() ?: realmListOf()
        return this
    }

    fun toProductsGroup(): ProductGroup {
        // The default name comes first; translations with a blank name are skipped
        val map = mutableMapOf<String, String>("default" to name)
        for (translation in translations) {
            if (translation.name.isNotNullOrBlank()) {
                // A later translation in the same language overwrites an earlier one, and one
                // whose language is "default" replaces the base name.
                map[translation.language] = translation.name
            }
        }
        return ProductGroup(
            TranslationDTO(map),
            subGroups.map { it.toProductsGroup() },
            emptyList()
        )
    }

    override fun compareValues(): List<*> {
        return listOf(name, subGroups, translations)
    }
}
