/*
 * Holds three street address lines, each empty by default.
 */
package com.jaldara.emea.order_kmm.data.vo

data class ReceiptAddress(
    val streetAddressLine1: String = "",
    val streetAddressLine2: String = "",
    val streetAddressLine3: String = "",
)
