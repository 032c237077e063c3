/*
 * Holds one size option with its product id, translations and bean items.
 */
package com.jaldara.emea.order_kmm.data.vo

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList

class SizeItemEntity {
    var productId: String? = null
    var size: String = ""
    var translation: RealmList<MenuTranslationEntity> = realmListOf()
    /**
     * beans is a plain List, while translation is a RealmList.
     */
    var beans = listOf<BeanItemEntity>()

}
