/*
 * Serializable page of nearby stores with its paging data; fields missing from the input decode as
 * null.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class PaginatedNearbyStoresDTO(
    val stores: List<NearbyStoreDTO>? = null,
    val paging: PagingDTO? = null
)
