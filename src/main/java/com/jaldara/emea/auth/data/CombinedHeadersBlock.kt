package com.jaldara.emea.auth.data

import io.ktor.http.HeadersBuilder

// Replaces all request headers with the given combined set.
internal class CombinedHeadersBlock(private val combinedHeaders: Map<String, String>) : (HeadersBuilder) -> Unit {
    /**
     * Clearing first drops any headers set earlier on this request. The map allows only one value
     * per name.
     */
    override fun invoke(builder: HeadersBuilder) {
        builder.clear()
        combinedHeaders.forEach { (key, value) ->
            builder.append(key, value)
        }
    }
}
