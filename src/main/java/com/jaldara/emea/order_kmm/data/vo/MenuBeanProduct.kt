/*
 * Realm-stored record pairing a bean string and translated size names with an optional product;
 * its compared values cover those three fields.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class MenuBeanProduct : RealmObject, RealmEqual<MenuBeanProduct> {
    @PrimaryKey
    var id: Long = MenuIdGenerator.menuBeanProductId
    var bean: String = ""
    var sizeTranslation: RealmList<MenuTranslationEntity> = realmListOf()
    var product: ProductEntity? = null

    /**
     * The id is left out of the compared values.
     */
    override fun compareValues(): List<Any?> = listOf(bean, sizeTranslation, product)

}
