/*
 * Local history storage: a flow of stored history items and a suspending bulk save of entities.
 */
package com.jaldara.emea.history_kmm.data

import com.jaldara.emea.history_kmm.data.vo.HistoryEntity
import com.jaldara.emea.history_kmm.data.vo.HistoryItem
import kotlinx.coroutines.flow.Flow

interface HistoryDao {
    fun getUserHistoryRefreshing(): Flow<List<HistoryItem>>
    suspend fun storeUserHistory(historyEntities: List<HistoryEntity>)
}
