/*
 * Stores one onboarding option as a Realm embedded object, kept inside a parent object with an ID,
 * translations, sort order, SKU and a default flag.
 */
package com.jaldara.emea.order_kmm.data.vo

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList

class OnboardingOptionEntity: EmbeddedRealmObject {
    var id:String = ""
    var translations: RealmList<ProductTranslationEntity> = realmListOf()
    var sortOrder: Int=0
    var sku:String = ""
    var default:Boolean=false

}
