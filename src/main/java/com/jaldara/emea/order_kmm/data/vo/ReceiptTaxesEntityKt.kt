/*
 * Converts the stored tax entity to a ReceiptTaxes value.
 */
@file:JvmName("ReceiptTaxesEntityKt")

package com.jaldara.emea.order_kmm.data.vo

/**
 * A null amount becomes 0.0 and a null rate name becomes an empty string.
 */
fun ReceiptTaxesEntity.toReceipt(): ReceiptTaxes =
    ReceiptTaxes(
        amount ?: 0.0,
        localTaxRateName ?: ""
    )
