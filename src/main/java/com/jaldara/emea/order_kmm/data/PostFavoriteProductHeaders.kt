/*
 * Supplies a header block that clears whatever the request builder already holds, then appends
 * each given name-value pair.
 */
package com.jaldara.emea.order_kmm.data

import io.ktor.http.HeadersBuilder

internal class PostFavoriteProductHeaders(private val combinedHeaders: Map<String, String>) :
    (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        headers.clear()

        combinedHeaders.forEach { (name, value) ->
            headers.append(
                name,
                value
            )
        }
    }
}
