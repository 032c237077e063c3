/*
 * Installs a fixed header map as the request's complete header set, first clearing any headers
 * already present.
 */
package com.jaldara.emea.cards_kmm.data

import io.ktor.http.HeadersBuilder

class CombinedHeadersSetter(private val combinedHeaders: Map<String, String>) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        headers.clear()
        combinedHeaders.forEach { header ->
            headers.append(header.key, header.value)
        }
    }
}
