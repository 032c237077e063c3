/*
 * Koin definition that builds the StarbucksHttpClient used for auth calls. It takes the auth-named
 * client config and the named telemetry client from the scope. It pairs them with a platform HTTP
 * client built from the scope's certificate pins and AuthHttpClientConfigurer, so these requests
 * get pinning, expectSuccess and the one-minute timeouts.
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
 * A new Platform instance is created on every invocation of this definition.
 */
internal object AuthHttpClientDefinition : Function2<Scope, ParametersHolder, StarbucksHttpClient> by {
    scope: Scope,
    _: ParametersHolder,
    ->
    StarbucksHttpClient(
        config = scope.get(StarbucksHttpClientConfig::class, KMMDiConstants.AUTH_HTTP_CLIENT_CONFIG),
        client = Platform().getHttpClient(scope.get<CertificatePinConfig>().certificatePins, AuthHttpClientConfigurer),
        telemetryClient = scope.get(TelemetryClient::class, KMMDiConstants.TELEMETRY_CLIENT)
    )
}
