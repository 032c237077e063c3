/*
 * Groups a base URL, an API config provider, an access-token use case and market, app-version,
 * model and build strings into one data class that compares by value.
 */
package com.jaldara.emea.base_kmm.data

import com.jaldara.emea.base_kmm.common.ApiConfigProvider
import com.jaldara.emea.base_kmm.common.usecases.AccessTokenUseCase

data class StarbucksHttpClientConfig(
    val baseUrl: String,
    val apiConfigProvider: ApiConfigProvider,
    val accessTokenUseCase: AccessTokenUseCase,
    val marketAlias: String,
    val settingsAppVersion: String,
    val model: String,
    val buildVersion: String
)
