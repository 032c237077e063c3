/*
 * Serializable body that wraps a single favourite product item.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class PostFavouriteProductDTO(
    val item: FavoriteProductItemDTO
)
