package com.jaldara.emea.order_kmm.data

import io.ktor.http.HeadersBuilder

// Replaces all request headers with the combined header map
class CombinedHeadersBlock(private val combinedHeaders: Map<String, String>) : (HeadersBuilder) -> Unit {

    override fun invoke(headersBuilder: HeadersBuilder) {
        // Drops anything already in the builder, so only the combined map remains.
        headersBuilder.clear()
        for (entry in combinedHeaders.entries) {
            headersBuilder.append(entry.key, entry.value)
        }
    }
}
