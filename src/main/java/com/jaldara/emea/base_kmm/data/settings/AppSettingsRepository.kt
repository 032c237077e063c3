/*
 * Declares the contract for fetching market app settings, checking whether recent settings exist,
 * observing them as a Flow, calling a URL and resolving error details from links.
 */
package com.jaldara.emea.base_kmm.data.settings

import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorDetails
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorLinks
import com.jaldara.emea.base_kmm.data.vo.appsettings.MarketAppSettingsDTO
import com.jaldara.emea.base_kmm.utils.errors.RealmDebugOnlyException
import kotlinx.coroutines.flow.Flow

interface AppSettingsRepository {
    /**
     * Not a suspend function, so it can be called from outside a coroutine.
     */
    fun launchFetchSettings()

    @Throws(RealmDebugOnlyException::class)
    suspend fun fetchSettings()

    @Throws(RealmDebugOnlyException::class)
    suspend fun containsRecentAppSettings(): Boolean

    suspend fun hitUrl(url: String)

    suspend fun getErrorDetails(links: StarbucksErrorLinks?): StarbucksErrorDetails?

    fun getAppSettingsFlow(): Flow<MarketAppSettingsDTO>
}
