/*
 * Serializable store record pairing an optional store id with an optional nickname, both null by
 * default.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class FavouriteStoreDTO(
    val storeId: Int? = null,
    val nickName: String? = null
)
