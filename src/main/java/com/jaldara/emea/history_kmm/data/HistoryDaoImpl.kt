/*
 * Realm-backed history storage. It reads history entities as a live flow of domain items, newest
 * first, and writes entities inside one write transaction. A failure in either method is rethrown
 * as RealmDebugOnlyException, with the original message and stack trace.
 */
package com.jaldara.emea.history_kmm.data

import com.jaldara.emea.base_kmm.utils.errors.RealmDebugOnlyException
import com.jaldara.emea.base_kmm.utils.realm.Sort
import com.jaldara.emea.base_kmm.utils.realm.where
import com.jaldara.emea.history_kmm.data.vo.HistoryEntity
import com.jaldara.emea.history_kmm.data.vo.HistoryItem
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class HistoryDaoImpl(
    private val realm: Realm
) : HistoryDao {

    /**
     * Rows with an empty id are excluded, and the rest are sorted by isoDate descending. The try
     * covers only building the query and the flow. Errors raised later, while the flow is
     * collected, are not wrapped.
     */
    override fun getUserHistoryRefreshing(): Flow<List<HistoryItem>> = try { realm.where<HistoryEntity> {
        this.notEqualTo("id", "")
        this.sort("isoDate",Sort.DESC)
    }.find().asFlow().map { it.list.map { it.toDomainModel() } }
    } catch (e:Throwable) { throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!"+e.message+"\n"+e.stackTraceToString()) }

    override suspend fun storeUserHistory(historyEntities: List<HistoryEntity>) = try { realm.write {
        // UpdatePolicy.ALL overwrites an existing object with the same primary key rather than
        // failing on a duplicate. An empty list writes nothing.
        historyEntities.forEach { this.copyToRealm(it, UpdatePolicy.ALL) }
    } } catch (e: Throwable) { throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!"+e.message+"\n"+e.stackTraceToString())   }

}
