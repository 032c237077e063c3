package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.types.RealmObject

internal class ReceiptStoreEntity : RealmObject, RealmEqual<ReceiptStoreEntity> {
    var name: String = ""
    var storeNumber: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var address: ReceiptAddressEntity? = null

    /**
     * A null address becomes a default ReceiptAddress(), so the domain store never holds a null
     * address.
     */
    fun toDomain(): ReceiptStore {
        return ReceiptStore(
            name,
            storeNumber,
            latitude,
            longitude,
            address?.toDomain() ?: ReceiptAddress()
        )
    }

    /**
     * Every stored field, including the nested address, is listed for comparison.
     */
    override fun compareValues(): List<Any?> {
        return listOf(
            name,
            storeNumber,
            latitude,
            longitude,
            address
        )
    }
}
