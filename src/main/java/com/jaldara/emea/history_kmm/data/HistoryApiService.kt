/*
 * Remote call for one page of user history, selected by offset and limit and an optional
 * modified-since value.
 */
package com.jaldara.emea.history_kmm.data

import com.jaldara.emea.base_kmm.data.ResponseContainer
import com.jaldara.emea.base_kmm.data.vo.PaginatedHistoryDTO

interface HistoryApiService {

    suspend fun getUserHistory(
        modifiedSince : String?,
        offset : Int,
        limit: Int
    ): ResponseContainer<PaginatedHistoryDTO>
}
