package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.data.vo.NearbyStore

fun NearbyStore.toReceiptStoreEntity(): ReceiptStoreEntity {
    return ReceiptStoreEntity().also {
        it.name = this.name
        it.storeNumber = this.storeNumber
        // Missing coordinates become 0.0, indistinguishable from a real position at 0,0.
        it.latitude = this.latitude ?: 0.0
        it.longitude = this.longitude ?: 0.0

        it.address = ReceiptAddressEntity().also { address ->
            address.streetAddressLine1 = this.address?.streetAddressLine1 ?: ""
            address.streetAddressLine2 = this.address?.streetAddressLine2
            address.streetAddressLine3 = this.address?.streetAddressLine3
        }
    }
}
