/*
 * One customisation on a receipt product, copied into a DTO for display.
 */
package com.jaldara.emea.order_kmm.data.vo

data class ReceiptProductCustomisation(
    val title: TranslationDTO,
    val type: CustomisationCodeDTO,
    val quantity: Int = 0,
    val sku: String = ""
)
