/*
 * Stores and observes one market settings record and one app review record in a Realm database,
 * converting entities into the DTO and domain types callers use. Reads query the entity type and
 * take the first result, either once or as a Flow that re-emits whenever the query results change.
 * Writes run in a realm.write transaction that deletes every existing row of the type before
 * copying in the new one, so each table holds at most one row afterwards. Failures are rethrown as
 * RealmDebugOnlyException, except CancellationException in the suspend methods, which passes
 * through unchanged so coroutine cancellation keeps working.
 */
package com.jaldara.emea.base_kmm.data

import com.jaldara.emea.base_kmm.Platform
import com.jaldara.emea.base_kmm.data.appreview.AppReview
import com.jaldara.emea.base_kmm.data.appreview.AppReviewEntity
import com.jaldara.emea.base_kmm.data.appreview.toDomain
import com.jaldara.emea.base_kmm.data.appreview.toEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.AppSettingsMarketEntity
import com.jaldara.emea.base_kmm.data.vo.appsettings.MarketAppSettingsDTO
import com.jaldara.emea.base_kmm.utils.errors.RealmDebugOnlyException
import com.jaldara.emea.base_kmm.utils.realm.where

import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class StarbucksDaoImpl(
  private val realm: Realm,
) : StarbucksDao {

  override suspend fun getSettings(): MarketAppSettingsDTO? {
    try {
      return realm
        .where<AppSettingsMarketEntity>()
        .first()
        .find()
        ?.toVO()
    } catch (exception: CancellationException) {
      // Rethrown as is, because wrapping it would turn a cancelled coroutine into an ordinary
      // error.
      throw exception
    } catch (exception: Throwable) {
      // Every other Throwable is rethrown as RealmDebugOnlyException carrying the original message and
      // stack trace as text.
      throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + exception.message + "\n" + exception.stackTraceToString())
    }
  }

  override fun getSettingsBlocking(): MarketAppSettingsDTO? =
    try {
      realm
        .where<AppSettingsMarketEntity>()
        .first()
        .find()
        ?.toVO()
    } catch (exception: Throwable) {
      throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + exception.message + "\n" + exception.stackTraceToString())
    }

  override fun getSettingsFlow(): Flow<MarketAppSettingsDTO?> {
    try {
      val query = realm.where<AppSettingsMarketEntity> {
        // Unlike getSettings, only a row whose id is 0 is emitted; when no row matches, the flow
        // emits null.
        equalTo("id", 0)
      }
      // The try only covers building the query; errors raised later while the flow is collected
      // pass through unwrapped.
      return query.asFlow().map {
        it.list.firstOrNull()?.toVO()
      }
    } catch (exception: Throwable) {
      throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + exception.message + "\n" + exception.stackTraceToString())
    }
  }

  override suspend fun createSettings(user: MarketAppSettingsDTO) {
    try {
      realm.write {
        // Keep the already stored user id, generate one only on first save
        val existingUserId = getSettingsBlocking()?.userId
        val id = existingUserId ?: Platform().UUID()

        delete(this.query<AppSettingsMarketEntity>())
        copyToRealm(
          user.toEntity(id),
        )
      }
    } catch (exception: CancellationException) {
      throw exception
    } catch (exception: Throwable) {
      throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + exception.message + "\n" + exception.stackTraceToString())
    }
  }

  override fun getAppReviewFlow(): Flow<AppReview> {
    try {
      val query = realm.where<AppReviewEntity>()
      return query.asFlow().map {
        it.list.firstOrNull().toDomain()
      }
    } catch (exception: Throwable) {
      throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + exception.message + "\n" + exception.stackTraceToString())
    }
  }

  override suspend fun setAppReview(appReview: AppReview) {
    try {
      realm.write {
        // Clearing the table first keeps a single review row; copyToRealm on its own would add
        // another row.
        delete(this.query<AppReviewEntity>())
        copyToRealm(
          appReview.toEntity(),
        )
      }
    } catch (exception: CancellationException) {
      throw exception
    } catch (exception: Throwable) {
        throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + exception.message + "\n" + exception.stackTraceToString())
      }
  }
}
