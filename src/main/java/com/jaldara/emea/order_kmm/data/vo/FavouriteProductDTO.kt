package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.orZero
import io.realm.kotlin.ext.toRealmList
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class FavouriteProductDTO(
    val favoriteProductId: String,
    val createDate: String,
    val item: FavoriteProductItemDTO,
) {
    /**
     * Resolves the product through the supplied suspending lookup, and skips the lookup when
     * productId is null, so that each child customisation can be compared with that product's
     * defaults.
     */
    suspend fun toEntity(
        getProductEntityByProductId: suspend (String) -> ProductEntity?,
    ): FavoriteProductEntity {
        val bean = item.productId?.let { getProductEntityByProductId(it) }?.toProductBean()
        
        return FavoriteProductEntity().apply {
            id = favoriteProductId
            this.productId = item.productId.orEmpty()
            // Instant.parse throws unless createDate is an ISO-8601 instant, so a malformed date
            // makes the whole conversion fail.
            createdAt = Instant.parse(createDate).toEpochMilliseconds().orZero()
            
            // Only customisations that differ from the product's default are kept
            customisations = item.childItems
                .filter { dto ->
                    if (bean == null) return@filter false
                    // A child is dropped when the product, its groups or an option matching the
                    // child's sku is missing.
                    val customisation = bean.productGroups?.findOptionInGroup(dto.sku) ?: return@filter false
                    
                    // For example, a COUNTING option with default 1 is kept for quantity 3 and
                    // dropped for quantity 1. CHOICE reads the sku as an integer, and a
                    // non-numeric sku gives null.
                    when (customisation.customisationCode) {
                        CustomisationCodeDTO.COUNTING -> customisation.defaultValue != dto.quantity
                        CustomisationCodeDTO.CHOICE -> customisation.defaultValue != dto.sku.toIntOrNull()
                    }
                }
                .toEntity()
                .toRealmList()
        }
    }
}
