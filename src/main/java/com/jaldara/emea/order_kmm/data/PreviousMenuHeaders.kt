/*
 * Header block that clears a builder and writes the given map in its place, used as a
 * HeadersBuilder lambda.
 */
package com.jaldara.emea.order_kmm.data

import io.ktor.http.HeadersBuilder

internal class PreviousMenuHeaders(
    private val combinedHeaders: Map<String, String>
) : (HeadersBuilder) -> Unit {

    override fun invoke(headers: HeadersBuilder) = with(headers) {
        clear()
        combinedHeaders.forEach { (key, value) ->
            append(key, value)
        }
    }

}
