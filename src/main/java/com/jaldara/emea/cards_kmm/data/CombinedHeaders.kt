package com.jaldara.emea.cards_kmm.data

import io.ktor.http.HeadersBuilder

/**
 * Replaces the headers of a request with the given combined headers
 */
class CombinedHeaders(private val combinedHeaders: Map<String, String>) : (HeadersBuilder) -> Unit {
    override fun invoke(builder: HeadersBuilder) {
        // Clearing first drops headers set earlier on this builder, so only these pairs remain.
        builder.clear()
        combinedHeaders.forEach { (name, value) ->
            builder.append(name, value)
        }
    }
}
