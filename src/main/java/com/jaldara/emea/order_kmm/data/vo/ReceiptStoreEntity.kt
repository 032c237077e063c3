package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.types.RealmObject

fun NearbyStore.toReceiptStoreEntity(): ReceiptStoreEntity {
    return ReceiptStoreEntity().also {
        it.name = this.name
        it.storeNumber = this.storeNumber
        // Missing coordinates become 0.0 because the entity fields cannot hold null.
        it.latitude = this.latitude ?: 0.0
        it.longitude = this.longitude ?: 0.0

        it.address = ReceiptAddressEntity().also { address ->
            address.streetAddressLine1 = this.address?.streetAddressLine1 ?: ""
            address.streetAddressLine2 = this.address?.streetAddressLine2
            address.streetAddressLine3 = this.address?.streetAddressLine3
        }
    }
}

class ReceiptStoreEntity : RealmObject, RealmEqual<ReceiptStoreEntity> {
    var name: String = ""
    var storeNumber: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var address: ReceiptAddressEntity? = null

    fun toDomain(): ReceiptStore {
        return ReceiptStore(
            name,
            storeNumber,
            latitude,
            longitude,
            address?.toDomain() ?: ReceiptAddress()
        )
    }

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
