/*
 * Clears a Ktor header builder, then adds one header for each entry of the given name-to-value
 * map.
 */
package com.jaldara.emea.order_kmm.data

import io.ktor.http.HeadersBuilder

class CombinedHeadersAction(
    private val combinedHeaders: Map<String, String>,
) : (HeadersBuilder) -> Unit {
    override fun invoke(headersBuilder: HeadersBuilder) {
        headersBuilder.clear()
        combinedHeaders.forEach { headersBuilder.append(it.key, it.value) }
    }
}
