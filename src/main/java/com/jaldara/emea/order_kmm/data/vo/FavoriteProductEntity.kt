package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.Platform
import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class FavoriteProductEntity : RealmObject, RealmEqual<FavoriteProductEntity> {
    @PrimaryKey
    var id: String = Platform().UUID()
    var productId: String = ""
    var createdAt: Long = 0
    var customisations: RealmList<AppliedCustomisationEntity> = realmListOf()

    override fun compareValues(): List<Any?> {
        return listOf(id, productId, customisations)
    }

    /**
     * Equality and hashCode use only id, so two entities with the same id but different
     * customisations are equal, although compareValues also lists productId and customisations.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is FavoriteProductEntity) return false

        return other.id == this.id
    }

    override fun hashCode(): Int {
        return this.id.hashCode()
    }

    suspend fun toDomain(
        getProductEntityByProductId: suspend (String) -> ProductEntity?
    ): FavouriteProduct {
        val productEntity = getProductEntityByProductId.invoke(productId)
        // When the lookup returns null, product is null and customisations become an empty list.
        val productBean = productEntity?.toProductBean()
        return FavouriteProduct(
            favouriteId = FavouriteProductId(id),
            productId = ProductId(productId),
            product = productBean,
            customisations = productBean?.getReceiptCustomisations(customisations) ?: emptyList()
        )
    }

    // Keeps only customisations that are known to the product and differ from their default value
    suspend fun trimDefaults(
        getProductEntityByProductId: suspend (String) -> ProductEntity?
    ): FavoriteProductEntity {
        val productEntity = getProductEntityByProductId.invoke(productId)
        val productBean = productEntity?.toProductBean()
        // A new object is built, so the receiver and its list stay unchanged.
        val trimmedFavourite = FavoriteProductEntity()
        trimmedFavourite.id = id
        trimmedFavourite.productId = productId
        trimmedFavourite.createdAt = createdAt
        trimmedFavourite.customisations = customisations.filter {
            var isNotDefault = false
            // If the product or its groups are null, isNotDefault stays false and every
            // customisation is dropped.
            productBean?.productGroups?.let { productGroups ->
                val customisation = productGroups.findOptionInGroup(it.sku)
                if (customisation != null) {
                    when (customisation.customisationCode) {
                        CustomisationCodeDTO.CHOICE -> {
                            val defaultValue = customisation.defaultValue
                            // A sku of "3" against default 3 is dropped, and against default 2 it
                            // is kept; a non-numeric sku is always kept.
                            val value = it.sku.toIntOrNull()
                            if (value == null || defaultValue != value) {
                                isNotDefault = true
                            }
                        }

                        CustomisationCodeDTO.COUNTING -> {
                            val defaultQuantity = customisation.defaultValue
                            // Counting options compare quantity instead of sku; with default 1, a
                            // quantity of 2 is kept.
                            if (defaultQuantity != it.quantity) {
                                isNotDefault = true
                            }
                        }
                    }
                }
            }
            isNotDefault
        }.toRealmList()
        return trimmedFavourite
    }
}
