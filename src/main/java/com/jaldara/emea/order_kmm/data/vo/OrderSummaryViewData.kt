/*
 * Models each kind of order summary row as a sealed hierarchy: receipt text, the store with its
 * order time, a product, and the price summary, each with an id.
 */
package com.jaldara.emea.order_kmm.data.vo

sealed class OrderSummaryViewData {
    abstract val id: String
    data class ReceiptLines(override val id: String, val text: String): OrderSummaryViewData()

    data class Store(override val id: String, val name: String, val address: String, val orderTime: Long): OrderSummaryViewData()
    data class Product(override val id: String, val name: TranslationDTO, val size: String, val price: Double, val pointsEarned: Double) : OrderSummaryViewData()

    /**
     * The id defaults to a fixed string, and points earned default to zero when not passed.
     */
    data class PriceSummary(
        override val id: String = "PriceSummary",
        val subtotal: Double,
        val discount: Double,
        val tax:Double,
        val taxes: List<ReceiptTaxes>,
        val total: Double,
        val card: String,
        val pointsEarned: Double = 0.0
    ): OrderSummaryViewData()


}
