/*
 * Contract for user history: paged fetches by offset and modified-since value, a full fetch,
 * fetch-and-store, storing items, and a flow of stored history.
 */
package com.jaldara.emea.history_kmm.data

import com.jaldara.emea.base_kmm.data.vo.PaginatedHistoryDTO
import com.jaldara.emea.history_kmm.data.vo.HistoryItem
import kotlinx.coroutines.flow.Flow

interface HistoryRepository {
    suspend fun fetchAllUserHistory(): List<HistoryItem>
    suspend fun fetchAndStoreUserHistory()
    suspend fun fetchUserHistory(offset: Int, modifiedSince: String?): PaginatedHistoryDTO
    fun getUserHistoryRefreshing(): Flow<List<HistoryItem>>
    suspend fun storeUserHistory(historyItems: List<HistoryItem>)
}
