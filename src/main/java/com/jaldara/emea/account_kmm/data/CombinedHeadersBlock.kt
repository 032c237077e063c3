/*
 * Clears a Ktor HeadersBuilder, then appends each entry of the given map, so only these headers
 * remain.
 */
package com.jaldara.emea.account_kmm.data

import io.ktor.http.HeadersBuilder

class CombinedHeadersBlock(private val combinedHeaders: Map<String, String>) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        headers.clear()
        combinedHeaders.forEach { (key, value) ->
            headers.append(key, value)
        }
    }
}
