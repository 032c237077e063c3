/*
 * Receipt stores a placed order's token, creation time in epoch milliseconds, wait range, pricing,
 * store and products. It derives an expiry from the creation time plus the maximum wait.
 * hasExpired checks that expiry against the system clock, and getNotification merges the receipt
 * with caller-supplied user and store details into a notice view.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

data class Receipt(
    val orderToken: String = "",
    val createdAt: Long = 0L,
    val minimumWait: Int = 0,
    val maximumWait: Int = 0,
    val pricing: ReceiptPricing = ReceiptPricing(),
    val store: ReceiptStore = ReceiptStore(),
    val products: List<ReceiptProduct> = emptyList(),
    val receiptLines: List<String> = emptyList(),
    val isLocal: Boolean = false
) {
    // Falls back to a 10 minute wait when no positive maximum wait is set.
    private val expiresAt: Long get() = createdAt + (maximumWait.takeIf { it > 0 } ?: 10) * 60_000
    /**
     * Uses a strict comparison, so a receipt counts as expired only after its expiry instant. For
     * example, createdAt 1,000,000 with maximumWait 0 expires at 1,600,000.
     */
    fun hasExpired(): Boolean {
        val now = Clock.System.now()
        return now > Instant.fromEpochMilliseconds(expiresAt)
    }

    fun getNotification(
        username: String,
        store: PreviousOrderViewData.ReceiptStoreViewData,
        pointsNeeded: Float,
        supportsStarsOnCheckout: Boolean
    ): PreviousOrderViewData.ReceiptNoticeViewData {
        // Arguments are positional, so their order must match the notice constructor.
        return PreviousOrderViewData.ReceiptNoticeViewData(
            this.orderToken,
            username,
            store,
            this.minimumWait,
            this.maximumWait,
            this.createdAt,
            this.pricing.pointsEarned.toFloat(),
            pointsNeeded,
            this.isLocal,
            Instant.fromEpochMilliseconds(expiresAt),
            supportsStarsOnCheckout
        )
    }
}
