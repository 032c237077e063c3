/*
 * Maps client setup is only the shared defaults, without expectSuccess or timeouts.
 */
package com.jaldara.emea.base_kmm.di

import io.ktor.client.HttpClientConfig

internal object MapsHttpClientConfigurer : ((HttpClientConfig<*>) -> Unit) by applyDefaultHttpClientConfig
