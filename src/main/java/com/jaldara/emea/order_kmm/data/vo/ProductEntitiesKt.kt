/*
 * Maps stored product translations into view data and converts favourite-product and customisation
 * DTOs into Realm entities. Translations become a language-keyed map seeded with a "default"
 * entry. Favourites are converted one by one, and each one looks up its product entity through the
 * supplied suspend function.
 */
package com.jaldara.emea.order_kmm.data.vo

import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList

fun List<ProductTranslationEntity>.toViewData(default: String, value: ProductTranslationEntity.() -> String = { this.name }): TranslationDTO {
    val map = mutableMapOf<String, String>()
    map["default"] = default
    for (translation in this) {
        // Blank values are skipped, and a later translation with the same language overwrites an
        // earlier one.
        if (!translation.value().isBlank()) map[translation.language] = translation.value()
    }
    return TranslationDTO(map)
}

suspend fun FavouriteProductsContainerDTO?.toEntity(getProductEntityByProductId: suspend (String) -> ProductEntity?): RealmList<FavoriteProductEntity> {
    if (this == null) return emptyList<FavoriteProductEntity>().toRealmList()
    val favoriteProducts = this.favoriteProducts ?: return emptyList<FavoriteProductEntity>().toRealmList()
    // Favourites without a product id are dropped before conversion.
    val result = favoriteProducts.filter { item -> item.item.productId != null }.map { favoriteProductDTO ->
        favoriteProductDTO.toEntity(getProductEntityByProductId)
    }
    return result.toRealmList()
}

fun List<ProductCustomisationDTO>.toEntity(): List<AppliedCustomisationEntity> {
    val entity: MutableList<AppliedCustomisationEntity> = mutableListOf()
    entity.addAll(this.map { it.toEntity() })
    return entity
}

fun ProductCustomisationDTO.toEntity() = AppliedCustomisationEntity().also {
    // A missing quantity counts as one.
    it.quantity = this.quantity ?: 1
    it.sku = this.sku
}
