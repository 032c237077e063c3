/*
 * Sets up a Ktor client for auth calls by applying the shared defaults first and then adding
 * stricter rules on top.
 */
package com.jaldara.emea.base_kmm.di

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout

internal object AuthHttpClientConfigurer : ((HttpClientConfig<*>) -> Unit) by { config: HttpClientConfig<*> ->
    applyDefaultHttpClientConfig.invoke(config)

    /**
     * With expectSuccess on, Ktor throws for non-2xx responses instead of returning them.
     */
    config.expectSuccess = true

    config.install(HttpTimeout) {
        HttpTimeoutConfigurer(this)
    }
}
