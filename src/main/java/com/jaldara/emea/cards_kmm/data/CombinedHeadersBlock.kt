/*
 * Serves as a function object for a Ktor header builder: it clears any headers already present,
 * then appends every map entry once.
 */
package com.jaldara.emea.cards_kmm.data

import io.ktor.http.HeadersBuilder

// Replaces all request headers with the given map.
internal class CombinedHeadersBlock(
    private val combinedHeaders: Map<String, String>
) : (HeadersBuilder) -> Unit {
    override fun invoke(headersBuilder: HeadersBuilder) {
        with(headersBuilder) {
            clear()
            combinedHeaders.forEach { entry ->
                append(entry.key, entry.value)
            }
        }
    }
}
