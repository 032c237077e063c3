/*
 * Serializable tax amount and rate name, convertible to a ReceiptTaxesEntity.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class PricingTaxesDTO(
    val amount: Double? = null,
    val localTaxRateName: String? = null,
) {
    fun toEntity(): ReceiptTaxesEntity {
        return ReceiptTaxesEntity().apply {
            // Labelled this reads the DTO; bare names inside apply would resolve to the entity.
            this.amount = this@PricingTaxesDTO.amount
            this.localTaxRateName = this@PricingTaxesDTO.localTaxRateName
        }
    }
}
