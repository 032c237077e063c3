/*
 * Copies a PaymentDetailsDTO's type, status, references and store number into a new
 * PaymentDetailsEntity; storeName is not copied and keeps the entity's own default.
 */
@file:JvmName("PaymentDetailsKt")

package com.jaldara.emea.history_kmm.data.vo

import com.jaldara.emea.base_kmm.data.vo.PaymentDetailsDTO

fun PaymentDetailsDTO.toEmbeddedEntity(): PaymentDetailsEntity =
    PaymentDetailsEntity().apply {
        type = this@toEmbeddedEntity.type
        status = this@toEmbeddedEntity.status
        reference = this@toEmbeddedEntity.reference
        externalReference = this@toEmbeddedEntity.externalReference
        storeNumber = this@toEmbeddedEntity.storeNumber
    }
