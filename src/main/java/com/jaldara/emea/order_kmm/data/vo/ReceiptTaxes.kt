/*
 * Receipt tax with non-null fields and defaults, unlike the nullable serializable form.
 */
package com.jaldara.emea.order_kmm.data.vo

data class ReceiptTaxes(val amount: Double = 0.0, val localTaxRateName: String = "")
