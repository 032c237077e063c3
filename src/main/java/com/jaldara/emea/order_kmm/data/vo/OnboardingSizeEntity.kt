/*
 * Realm embedded object holding one size option, with its translations, sort position and default
 * flag, stored inside a parent object.
 */
package com.jaldara.emea.order_kmm.data.vo

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList

class OnboardingSizeEntity : EmbeddedRealmObject {
    var size: String = ""
    /**
     * Starts as an empty list rather than null.
     */
    var translations: RealmList<ProductTranslationEntity> = realmListOf()
    var sortOrder: Int = 0
    var default:Boolean = false
}
