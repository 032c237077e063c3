/*
 * Builds a header block that clears existing headers, then appends every combinedHeaders entry.
 */
package com.jaldara.emea.stores_kmm.data.repository

import io.ktor.http.HeadersBuilder

internal fun storeRequestHeaders(combinedHeaders: Map<String, String>): HeadersBuilder.() -> Unit =
    {
        clear()
        combinedHeaders.forEach { (key, value) -> append(key, value) }
    }
