/*
 * Carries optional serializable drink preferences, each null when absent, and copies them
 * unchanged into an OrderPreferencesEntity.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class OrderPreferencesDTO(
    val drinkSize: String? = null,
    val milk: String? = null,
    val extraShots: Int? = null
) {
    fun toEntity(): OrderPreferencesEntity {
        return OrderPreferencesEntity().apply {
            // Labels keep the entity's and DTO's same-named properties apart inside apply.
            this@apply.drinkSize = this@OrderPreferencesDTO.drinkSize
            this@apply.milk = this@OrderPreferencesDTO.milk
            this@apply.extraShots = this@OrderPreferencesDTO.extraShots
        }
    }
}
