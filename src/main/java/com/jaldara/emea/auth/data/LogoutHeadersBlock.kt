package com.jaldara.emea.auth.data

import io.ktor.http.HeadersBuilder

// Replaces all request headers with the combined header set.
class LogoutHeadersBlock(private val combinedHeaders: Map<String, String>) :
    (HeadersBuilder) -> Unit {
    /**
     * Clearing first stops earlier values from staying next to the appended ones.
     */
    override operator fun invoke(builder: HeadersBuilder) {
        builder.clear()
        combinedHeaders.forEach { (name, value) ->
            builder.append(name, value)
        }
    }
}
