/*
 * Holds a bean string, optional product id and a RealmList of translations that starts empty,
 * never null.
 */
package com.jaldara.emea.order_kmm.data.vo

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList

class BeanItemEntity {
    var bean: String = ""
    var productId: String? = null
    var translation: RealmList<MenuTranslationEntity> = realmListOf()
}
