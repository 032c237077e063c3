/*
 * Holds a serializable pricing response and flattens its summary amounts and tax list into a
 * ReceiptPricingEntity; cart, orderToken, signature and store are not copied by the conversion.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.orZero
import io.realm.kotlin.ext.toRealmList
import kotlinx.serialization.Serializable

@Serializable
data class PricingDTO(
    val cart: CartStatusDTO? = null,
    val orderToken: String? = null,
    val signature: String? = null,
    val summary: PricingSummaryDTO? = null,
    val taxes: List<PricingTaxesDTO>? = null,
    val store: PricingStoreDTO? = null
) {
    fun toEntity() = ReceiptPricingEntity().let {
        it.discountAmount = summary?.discountAmount.orZero()
        it.subTotalAmount = summary?.subTotalAmount.orZero()
        it.totalAmount = summary?.totalAmount.orZero()
        // A null tax list becomes an empty RealmList, with each entry converted by its own
        // toEntity.
        it.taxes = this.taxes.orEmpty().map { it.toEntity() }.toRealmList()
        it.pointsEarned = summary?.stars.orZero()
        it
    }
}
