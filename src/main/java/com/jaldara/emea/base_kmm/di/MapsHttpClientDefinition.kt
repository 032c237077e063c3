/*
 * Koin definition that builds the StarbucksHttpClient used for maps calls. Unlike the auth client,
 * it uses the default-named client config and a platform maps HTTP client set up by
 * MapsHttpClientConfigurer, with no certificate pins passed here. Telemetry comes from the same
 * named TelemetryClient.
 */
package com.jaldara.emea.base_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.Platform
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.base_kmm.data.StarbucksHttpClientConfig
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A new Platform instance is created on every invocation.
 */
internal object MapsHttpClientDefinition : Function2<Scope, ParametersHolder, StarbucksHttpClient> by {
    scope: Scope,
    _: ParametersHolder,
    ->
    StarbucksHttpClient(
        config = scope.get(StarbucksHttpClientConfig::class, KMMDiConstants.DEFAULT_HTTP_CLIENT_CONFIG),
        client = Platform().mapsHttpClient(MapsHttpClientConfigurer),
        telemetryClient = scope.get(TelemetryClient::class, KMMDiConstants.TELEMETRY_CLIENT)
    )
}
