/*
 * Keeps a local history store in sync with a paged remote API. fetchAndStoreUserHistory launches a
 * background job that runs fetchAllUserHistory: it requests the first page since the stored
 * refresh date, follows later pages through getNextPages and maps the items to domain models. A
 * non-empty result is written to the DAO, whose flow is what readers observe. Each page fetched
 * with a parsable Date header moves that refresh date forward for the next sync.
 */
package com.jaldara.emea.history_kmm.data

import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.base_kmm.data.vo.PaginatedHistoryDTO
import com.jaldara.emea.base_kmm.utils.errors.RepositoryException
import com.jaldara.emea.base_kmm.utils.extensions.maxAge
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.history_kmm.data.vo.CardMinimal
import com.jaldara.emea.history_kmm.data.vo.HistoryItem
import com.jaldara.emea.history_kmm.data.vo.toDomainModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant

internal class HistoryRepositoryImpl(
    private val historyApiService: HistoryApiService,
    private val historyDao: HistoryDao,
    private val preferencesRepository: PreferencesRepository,
    private val historyScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : HistoryRepository {

    override fun getUserHistoryRefreshing(): Flow<List<HistoryItem>> = historyDao.getUserHistoryRefreshing()

    override suspend fun fetchUserHistory(
        offset: Int,
        modifiedSince: String?
    ): PaginatedHistoryDTO {
        // Page size is fixed at 50, but getNextPages computes each next offset from the limit the
        // server reports in paging.
        val data = historyApiService.getUserHistory(
            modifiedSince = modifiedSince,
            offset = offset,
            limit = 50
        )
        // The stored refresh date changes only when Instant.parse accepts this header; a missing
        // or unparsable header keeps the previous value.
        data.headers["Date"]?.let { date ->
            runCatching { Instant.parse(date) }
                .onSuccess { timeStampIso ->
                    preferencesRepository
                        .setHistoryRefreshedDate(
                            date = timeStampIso.toEpochMilliseconds()
                        )
                }
        }
        return data.data
    }

    override suspend fun storeUserHistory(historyItems: List<HistoryItem>) {
        historyDao.storeUserHistory(historyItems.map { it.toEntity() })
    }

    // Follows the paging until there is no next page; a failed page ends the chain with what was collected so far.
    private suspend fun getNextPages(
        dto: PaginatedHistoryDTO,
        modifiedSince: String?
    ): PaginatedHistoryDTO {
        val paging = dto.paging?.takeIf { it.hasNext() } ?: return dto
        return runCatching {
            // The next offset is offset plus limit, so offset 0 with limit 50 requests offset 50.
            // Each step appends the new items to those collected so far and takes over that page's
            // paging.
            fetchUserHistory(
                offset = paging.offset.orZero() + paging.limit.orZero(),
                modifiedSince = modifiedSince
            )
        }
            .recoverCatching { e ->
                if (e is RepositoryException && e.apiError.isHttpStatus(304)) throw e
                null
            }
            .getOrNull()
            ?.let { nextPage ->
                getNextPages(
                    dto.copy(
                        historyItems = dto.historyItems.orEmpty()
                            .plus(nextPage.historyItems.orEmpty()),
                        paging = nextPage.paging
                    ),
                    modifiedSince
                )
            } ?: dto
    }

    override suspend fun fetchAllUserHistory(): List<HistoryItem> {
        // The stored epoch-millis date passes through maxAge with 90 days before it is sent as an
        // ISO string.
        val modifiedSince = preferencesRepository.historyRefreshedDate.run {
            kotlinx.datetime.Instant.fromEpochMilliseconds(this).maxAge(
                90,
                DateTimeUnit.DAY
            )
                .toString()
        }
        // Any failure on the first page, a 304 or any other error, makes getOrNull return null, so
        // the method returns an empty list.
        return runCatching {
            fetchUserHistory(
                offset = 0,
                modifiedSince = modifiedSince
            )
        }
            .recoverCatching { e ->
                if (e is RepositoryException && e.apiError.httpStatus != 304) throw e
                null
            }
            .getOrNull()
            ?.let { data ->
                getNextPages(
                    dto = data,
                    modifiedSince = modifiedSince
                )
            }
            ?.historyItems?.map { historyItem ->
                historyItem.toDomainModel(historyItem.card?.let { card ->
                    CardMinimal(
                        card.cardId.orEmpty(),
                        card.nickname.orEmpty()
                    )
                } ?: historyItem.cardId?.let {
                    // This fallback applies when there is no nested card: a bare cardId gives an
                    // empty nickname, and with neither value the card is null.
                    CardMinimal(
                        it,
                        ""
                    )
                })
            }
            ?: emptyList()
    }

    override suspend fun fetchAndStoreUserHistory() {
        // The call returns as soon as the job is launched, so callers neither wait for the sync
        // nor see its errors. An empty result skips storing and leaves the existing rows in place.
        historyScope.launch {
            fetchAllUserHistory().takeIf { it.isNotEmpty() }?.let { userHistory ->
                storeUserHistory(userHistory)
            }
        }
    }
}
