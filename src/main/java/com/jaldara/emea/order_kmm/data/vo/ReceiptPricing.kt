/*
 * Holds receipt amounts and maps them into the order summary's price section, dropping taxes that
 * have no rate name.
 */
package com.jaldara.emea.order_kmm.data.vo

data class ReceiptPricing(
    val discountAmount: Double = 0.0,
    val subTotalAmount: Double = 0.0,
    val taxAmount: Double = 0.0,
    val totalAmount: Double = 0.0,
    val taxes: List<ReceiptTaxes> = listOf(),
    val pointsEarned: Double = 0.0
) {

    /**
     * Amounts are copied one-to-one; for example, three taxes where one has an empty
     * localTaxRateName yield two, and card is always set to an empty string.
     */
    fun toOrderSummaryViewData(): OrderSummaryViewData.PriceSummary {

        return OrderSummaryViewData.PriceSummary(
            subtotal = this.subTotalAmount,
            discount = this.discountAmount,
            tax = this.taxAmount,
            taxes = this.taxes.filterNot { it.localTaxRateName.length == 0 },
            total = this.totalAmount,
            card = "",
            pointsEarned = this.pointsEarned
        )
    }
}
