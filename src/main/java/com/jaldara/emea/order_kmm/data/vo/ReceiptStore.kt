/*
 * Carries the store a receipt came from and maps it to the store parts of the order-summary and
 * previous-order view models.
 */
package com.jaldara.emea.order_kmm.data.vo

data class ReceiptStore(
    val name: String = "",
    val storeNumber: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val address: ReceiptAddress = ReceiptAddress()
) {
    /**
     * Only the first street line reaches the summary, and createdAt passes through unchanged as
     * the order time.
     */
    fun toOrderSummaryViewData(createdAt: Long): OrderSummaryViewData.Store {
        return OrderSummaryViewData.Store(
            id = storeNumber,
            name = name,
            address = address.streetAddressLine1,
            orderTime = createdAt
        )
    }

    fun toReceiptStoreViewData(): PreviousOrderViewData.ReceiptStoreViewData {
        return PreviousOrderViewData.ReceiptStoreViewData(
            storeName = name,
            latitude = latitude,
            longitude = longitude
        )
    }
}
