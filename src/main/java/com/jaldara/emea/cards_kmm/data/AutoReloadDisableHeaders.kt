/*
 * Replaces all headers on a request builder with a fixed map: it clears the builder, then appends
 * each map entry.
 */
package com.jaldara.emea.cards_kmm.data

import io.ktor.http.HeadersBuilder

internal class AutoReloadDisableHeaders(
    private val combinedHeaders: Map<String, String>,
) : (HeadersBuilder) -> Unit {
    override fun invoke(builder: HeadersBuilder) {
        builder.clear()
        combinedHeaders.forEach { (key, value) -> builder.append(key, value) }
    }
}
