/*
 * Clears a Ktor headers builder, then appends each pair from the given map, so only those headers
 * remain.
 */
package com.jaldara.emea.profile_kmm.data.remote

import io.ktor.http.HeadersBuilder

class HeaderAppender(private val combinedHeaders: Map<String, String>) : (HeadersBuilder) -> Unit {
    override fun invoke(builder: HeadersBuilder) {
        builder.clear()
        for ((key, value) in combinedHeaders) {
            builder.append(key, value)
        }
    }
}
