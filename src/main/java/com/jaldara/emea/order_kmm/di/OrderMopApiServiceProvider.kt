/*
 * Koin definition that exposes MOPApiService as a MOPApiServiceImpl. It is bound to the HTTP
 * client registered under the MAIN_HTTP_CLIENT qualifier rather than to any other client in the
 * scope.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.order_kmm.data.MOPApiService
import com.jaldara.emea.order_kmm.data.MOPApiServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val OrderMopApiServiceProvider: Scope.(ParametersHolder) -> MOPApiService = {
    MOPApiServiceImpl(get<StarbucksHttpClient>(qualifier = KMMDiConstants.MAIN_HTTP_CLIENT))
}
