/*
 * Sets the Ktor connect, request and socket timeouts all to 60 000 ms, one minute.
 */
package com.jaldara.emea.base_kmm.di

import io.ktor.client.plugins.HttpTimeout

internal object HttpTimeoutConfigurer: ((HttpTimeout.HttpTimeoutCapabilityConfiguration) -> Unit) by { config: HttpTimeout.HttpTimeoutCapabilityConfiguration ->
    val timeout = 60_000L
    /**
     * All three limits share one value, so editing timeout changes each of them.
     */
    config.connectTimeoutMillis = timeout
    config.requestTimeoutMillis = timeout
    config.socketTimeoutMillis = timeout
}
