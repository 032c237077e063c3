/*
 * Stores a receipt's store address as an embedded Realm object and converts it to the domain
 * ReceiptAddress.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.types.EmbeddedRealmObject

/** The stored address of a receipt's store. */
class ReceiptAddressEntity : EmbeddedRealmObject, RealmEqual<ReceiptAddressEntity> {
    var streetAddressLine1: String = ""
    var streetAddressLine2: String? = null
    var streetAddressLine3: String? = null

    fun toDomain(): ReceiptAddress =
        ReceiptAddress(streetAddressLine1, streetAddressLine2.orEmpty(), streetAddressLine3.orEmpty())

    override fun compareValues(): List<Any?> = listOf(streetAddressLine1, streetAddressLine2, streetAddressLine3)
}
