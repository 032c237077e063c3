/*
 * Realm-stored record pairing a quantity with an sku string.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.types.RealmObject

open class AppliedCustomisationEntity : RealmObject, RealmEqual<AppliedCustomisationEntity> {
    var quantity: Int = 0
    var sku = ""

    /**
     * Lists quantity and sku, in that order, as the values RealmEqual compares.
     */
    override fun compareValues(): List<Any> = listOf(quantity, sku)
}
