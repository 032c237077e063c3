/*
 * Converts a receipt payload decoded by kotlinx.serialization into a ReceiptEntity for Realm
 * storage. Every payload field is optional. The transient store has to be assigned before toEntity
 * is called. toEntity builds the pricing, the products with their customisations, and the receipt
 * lines.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.base_kmm.utils.orZero
import io.realm.kotlin.ext.toRealmList
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class ReceiptDTO(
    val id: String? = null,
    val isVoid: Boolean? = null,
    val isoDate: String? = null,
    val orderType: Int? = null,
    val inStoreOrder: InStoreOrderDTO? = null,
    val basket: BasketDTO? = null,
    val payments: List<ReceiptPaymentDTO>? = null,
    val taxes: List<ReceiptTaxDTO>? = null,
    val receiptLines: List<ReceiptLineDTO>? = null,
    val pointsEarned: Double = 0.0,
    val tipInfo: ReceiptTipInfoDTO? = null
) {
    /**
     * The store is excluded from serialization and never comes from the payload, so if it is not
     * set the entity's store stays null.
     */
    @Transient
    var store: NearbyStore? = null

    fun toEntity() = ReceiptEntity().apply {
        // The token is picked in order: express order token, then checkId, then id, then an empty
        // string. For example, with no express order and checkId "C1", the token is "C1".
        orderToken =
            inStoreOrder?.expressOrder?.orderToken ?: inStoreOrder?.checkId ?: id ?: ""
        // Instant.parse throws on a string that is not ISO-8601 and does not fall back.
        createdAt = isoDate?.let {
            Instant.parse(it).toEpochMilliseconds()
        }.orZero()
        minimumWait = inStoreOrder?.expressOrder?.serviceTime?.minimumWait.orZero()
        maximumWait = inStoreOrder?.expressOrder?.serviceTime?.maximumWait.orZero()
        pricing = ReceiptPricingEntity().apply {
            // For example, a total of 9.0 and a discount of 1.0 give a subtotal of 10.0.
            discountAmount = basket?.summary?.discountAmount.orZero()
            // The basket summary sends no subtotal: it is the total before the discount.
            subTotalAmount = basket?.summary?.totalAmount.orZero() + basket?.summary?.discountAmount.orZero()
            totalAmount = basket?.summary?.totalAmount.orZero()
            taxes = this@ReceiptDTO.taxes.orEmpty().map {
                ReceiptTaxesEntity().apply {
                    amount = it.amount
                    localTaxRateName = it.localTaxRateName
                }
            }.toRealmList()
            pointsEarned = this@ReceiptDTO.pointsEarned
            // Only the first payment's tenderId is kept, and no payments gives an empty string.
            tendersId = this@ReceiptDTO.payments.orEmpty().getOrNull(0)?.tenderId ?: ""
        }
        store = this@ReceiptDTO.store?.toReceiptStoreEntity()
        // Items without commerce data are left out of the products.
        products = basket?.items.orEmpty()
            .filter { it.commerce != null }
            .map {
                ReceiptProductEntity().apply {
                    productId = it.commerce?.productId ?: ""
                    productPrice = it.price?.amount.orZero()
                    pointsEarned = it.pointsEarned.orZero()
                    customisations = it.childItems.orEmpty().mapNotNull { child ->
                        AppliedCustomisationEntity().apply {
                            this.quantity = child.quantity.orZero()
                            // A child without a sku is skipped by mapNotNull, along with the
                            // quantity just set on it.
                            this.sku = child.commerce?.sku ?: return@mapNotNull null
                        }
                    }.toRealmList()
                }
            }.toRealmList()
        // Null descriptions become empty strings, so there is one entry for each receipt line.
        receiptLines = this@ReceiptDTO.receiptLines.orEmpty()
            .map { it.description ?: "" }.toRealmList()
    }

}
