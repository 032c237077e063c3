/*
 * Converts a serialized favourite-product payload into a Realm entity for local storage, turning
 * each child customisation into an applied-customisation entity holding its sku and quantity.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.orZero
import io.realm.kotlin.ext.toRealmList
import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteProductItemDTO(
    val productId: String? = null,
    val childItems: List<ProductCustomisationDTO>
){
    fun toEntity(): FavoriteProductEntity {
        return FavoriteProductEntity().apply {
            // A null productId is stored as an empty string.
            this.productId = this@FavoriteProductItemDTO.productId.orEmpty()
            // The creation time is stamped at conversion, not taken from the payload.
            this.createdAt = Clock.System.now().toEpochMilliseconds()
            this.customisations = childItems.map {
                AppliedCustomisationEntity().apply {
                    // orZero is applied to quantity before it is stored.
                    this.quantity = (it .quantity).orZero()
                    this.sku = it.sku
                }
            }.toRealmList()
        }
    }
}
