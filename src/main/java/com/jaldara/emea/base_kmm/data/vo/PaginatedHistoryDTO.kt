/*
 * Serializable page of history items with its paging data; fields missing from the input decode as
 * null.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class PaginatedHistoryDTO(
    val historyItems: List<HistoryItemDTO>? = null,
    val paging: PagingDTO? = null
)
