/*
 * Header block for a Ktor request that empties the builder and refills it from a fixed map,
 * dropping any defaults.
 */
package com.jaldara.emea.account_kmm.data

import io.ktor.http.HeadersBuilder

class GetProfileHeaders(
    private val combinedHeaders: Map<String, String>
) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        headers.clear()
        combinedHeaders.forEach { (key, value) ->
            headers.append(key, value)
        }
    }
}
