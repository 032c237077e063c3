/*
 * Wraps MenuEntity.translations, a RealmList of MenuTranslationEntity, as a mutable property
 * reference. Its set replaces the whole list rather than adding entries.
 */
package com.jaldara.emea.order_kmm.data.vo

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Realm field accessor for MenuEntity.translations.
internal object MenuEntityIoRealmKotlinFields6 : MutablePropertyReference1Impl(
    com.jaldara.emea.order_kmm.data.vo.MenuEntity::class.java, "translations", "getTranslations()Lio/realm/kotlin/types/RealmList;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).translations
    /**
     * The cast checks only for RealmList, since generic element types are erased at runtime.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as com.jaldara.emea.order_kmm.data.vo.MenuEntity).translations = value as RealmList<com.jaldara.emea.order_kmm.data.vo.MenuTranslationEntity> }
}
