/*
 * Declares local storage operations for market app settings and app review data, with suspend
 * reads and writes, a blocking settings read, and observable Flow streams.
 */
package com.jaldara.emea.base_kmm.data

import com.jaldara.emea.base_kmm.data.appreview.AppReview
import com.jaldara.emea.base_kmm.data.vo.appsettings.MarketAppSettingsDTO
import com.jaldara.emea.base_kmm.utils.errors.RealmDebugOnlyException
import kotlinx.coroutines.flow.Flow

interface StarbucksDao {

    @Throws(RealmDebugOnlyException::class)
    suspend fun createSettings(user: MarketAppSettingsDTO)

    fun getAppReviewFlow(): Flow<AppReview>

    suspend fun setAppReview(appReview: AppReview)

    /**
     * Non-suspending variant, callable from code outside a coroutine.
     */
    fun getSettingsBlocking(): MarketAppSettingsDTO?

    @Throws(RealmDebugOnlyException::class)
    suspend fun getSettings(): MarketAppSettingsDTO?

    fun getSettingsFlow(): Flow<MarketAppSettingsDTO?>
}
